/*
 * Displays a list in a RecyclerView with one data-binding layout per row, delegating field
 * assignment to a BindingInterface; updateList replaces the contents and lets DiffUtil issue the
 * item-level change notifications.
 */
package com.welrarex.android.utils.customadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

final class CustomAdapter<T, VM : ViewDataBinding>(list: MutableList<T>, private val layoutId: Int, private val bindingInterface: BindingInterface<T, VM>) : RecyclerView.Adapter<CustomAdapter.CustomViewHolder<T, VM>>() {
    /**
     * The caller's list object itself, not a copy, so updateList mutates it in place.
     */
    private var customList = list

    class CustomViewHolder<T, VM: ViewDataBinding>(itemView: View, private val bindingInterface: BindingInterface<T, VM>) : RecyclerView.ViewHolder(itemView) {
        private val binding: VM = DataBindingUtil.bind(itemView)!!
        fun bindData(model: T) {
            bindingInterface.bindData(model, binding)
            // Applies bindings immediately so the row shows the new values before it is drawn.
            binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder<T, VM> {
        val view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false)
        return CustomViewHolder(view, bindingInterface);
    }

    override fun onBindViewHolder(holder: CustomViewHolder<T, VM>, position: Int) {
        holder.bindData(customList[position])
    }

    override fun getItemCount(): Int {
        return customList.size
    }

    fun updateList(newList: List<T>) {
        // The diff is computed before clearing old items and dispatched after adding new ones, so
        // notifications agree with getItemCount.
        val result = DiffUtil.calculateDiff(ListDiffCallback(customList, newList))
        customList.clear()
        customList.addAll(newList)
        result.dispatchUpdatesTo(this)
    }

    fun getList(): List<T> {
        return customList
    }
}
