package com.welrarex.android.utils.customadapter

import androidx.recyclerview.widget.DiffUtil

/**
 * The DiffUtil callback CustomAdapter.updateList computes its changes with: the rows of the two
 * lists are the same item, and hold the same contents, when they are equal.
 */
class ListDiffCallback<T>(private val oldList: List<T>, private val newList: List<T>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * Both checks use equals. A row whose fields changed counts as removed and inserted, never as
     * changed in place.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]
}
