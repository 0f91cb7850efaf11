/*
 * Shows a list of image URL strings as tappable items, binding each URL into an inflated item
 * layout. Taps are reported by adapter position through a callback the host sets. List changes are
 * diffed by plain string equality.
 */
package com.cyrivik.dashboard.ui.ticketinfo.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.databinding.ItemScreenshotBinding

class ScreenshotsAdapter : ListAdapter<String, ScreenshotsAdapter.ScreenshotsViewHolder>(StringDiffUtil()) {

    /**
     * While this is null, taps on items do nothing.
     */
    var onScreenshotsClicked: ((position: Int) -> Unit)? = null

    inner class ScreenshotsViewHolder(val binding: ItemScreenshotBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The position is read when the tap happens, so it follows the holder's current slot
            // and can be RecyclerView.NO_POSITION (-1) during a removal.
            itemView.setOnClickListener { onScreenshotsClicked?.invoke(adapterPosition) }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenshotsViewHolder = ScreenshotsViewHolder(
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_screenshot, parent, false
        )
    )

    override fun onBindViewHolder(holder: ScreenshotsViewHolder, position: Int) {
        holder.binding.imageUrl = currentList[position]
        // Applies the new URL now, before the recycled holder is drawn, instead of on the next
        // frame.
        holder.binding.executePendingBindings()
    }

    class StringDiffUtil : DiffUtil.ItemCallback<String>() {
        /**
         * Identity and content are both plain equality, so two equal URLs count as the same item.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
    }
}
