/*
 * Shows strings in a RecyclerView with one TitleBarBinding row per string. ListAdapter diffs each
 * submitted list against the current one using StringDiffCallback and updates only the rows that
 * changed.
 */
package app.content

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleBarBinding

class StringListAdapter : ListAdapter<String, StringListAdapter.StringViewHolder>(StringDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringViewHolder {
        val binding = TitleBarBinding.inflate(LayoutInflater.from(parent.context))
        return StringViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StringViewHolder, position: Int) {
        val item = getItem(position)!!
        holder.bind(item)
    }

    companion object StringDiffCallback : DiffUtil.ItemCallback<String>() {
        /**
         * Strings carry no separate id, so equal values count as the same row.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem === newItem
        }
    }

    class StringViewHolder(private val binding: TitleBarBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: String) {
            binding.setTitle(item)
            // Applies the title immediately, so the row is measured with its text during this bind
            // rather than on the next frame.
            binding.executePendingBindings()
        }
    }
}
