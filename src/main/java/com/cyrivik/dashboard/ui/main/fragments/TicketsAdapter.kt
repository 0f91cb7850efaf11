/*
 * Shows a paged list of Ticket rows plus an optional loading row, and keeps a list of selected
 * ticket ids that rows toggle on a long press or on a tap of the ticket image. Callers read and
 * reset the selection through selectedIds, selectAll and clearSelections. They receive row taps
 * and selection changes through the two callback properties. Binding reads selectedIds to decide,
 * for each row, whether the check image or the profile view shows, so any change to the list needs
 * a rebind before it appears.
 */
package com.cyrivik.dashboard.ui.main.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Ticket
import com.cyrivik.dashboard.databinding.ItemLoadingBinding
import com.cyrivik.dashboard.databinding.ItemTicketBinding
import com.cyrivik.dashboard.utils.flipView

class TicketsAdapter : PagedListAdapter<Ticket, RecyclerView.ViewHolder>(TicketDiffUtil()) {

    val ITEM_TICKET = 0
    val ITEM_LOADING = 1
    var isLoading = false
    var onTicketClick: ((Int) -> Unit)? = null
    var onTicketLongClick: (() -> Unit)? = null
    /**
     * The same list is also handed to every bound ticket layout, so the layout and the adapter
     * share one list.
     */
    var selectedIds: MutableList<Int> = mutableListOf()

    fun selectAll() {
        selectedIds.clear()
        currentList?.let { list ->
            list.forEach {
                // A ticket with a null id is recorded as 0.
                selectedIds.add(it.id ?: 0)
            }
            // This runs only when currentList is non-null; with no list the selection is just
            // emptied.
            notifyDataSetChanged()
        }
    }

    fun clearSelections() {
        // Skips the full refresh when nothing was selected.
        if (selectedIds.isNotEmpty()) {
            selectedIds.clear()
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TICKET -> {
                val binding = DataBindingUtil.inflate<ItemTicketBinding>(LayoutInflater.from(parent.context), R.layout.item_ticket, parent, false)
                TicketsViewHolder(binding)
            }
            ITEM_LOADING -> {
                val binding = DataBindingUtil.inflate<ItemLoadingBinding>(LayoutInflater.from(parent.context), R.layout.item_loading, parent, false)
                LoadingViewHolder(binding)
            }
            else -> throw IllegalAccessException("undefined ViewHolder")
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? TicketsViewHolder)?.binding?.run {
            ticket = getItem(position)
            // Gives a value from 0 to 17, chosen anew on every bind.
            randomNumber = (Math.random() * 18).toInt()
            selectedIds = this@TicketsAdapter.selectedIds
            checkIv.alpha = if (this@TicketsAdapter.selectedIds.contains(currentList?.get(position)?.id)) 1f else 0f
            profileView.alpha = if (this@TicketsAdapter.selectedIds.contains(currentList?.get(position)?.id)) 0f else 1f
            // Resets rotation so a reused view starts unturned, leaving the alpha values alone to
            // decide which face shows.
            if (profileView.rotationY != 0f) profileView.rotationY = 0f
            if (checkIv.rotationY != 0f) checkIv.rotationY = 0f
            executePendingBindings()
        }

        (holder as? LoadingViewHolder)?.binding?.run {
            isLoading = this@TicketsAdapter.isLoading
            executePendingBindings()
        }
    }

    /**
     * For example, with 10 items and isLoading true, position 9 gets ITEM_LOADING and positions 0
     * to 8 get ITEM_TICKET.
     */
    override fun getItemViewType(position: Int) = if (isLoading && position == itemCount - 1) ITEM_LOADING else ITEM_TICKET

    inner class TicketsViewHolder(val binding: ItemTicketBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // adapterPosition may be NO_POSITION (-1) while the list is updating; such a tap
                // does nothing.
                if (adapterPosition != RecyclerView.NO_POSITION) onTicketClick?.invoke(adapterPosition)
            }
            binding.root.setOnLongClickListener {
                onLongClick()
                // Returning true consumes the long press so it does not also fire the click
                // listener.
                true
            }
            binding.containerTicketImage.setOnClickListener {
                // A plain tap on the image toggles selection just as a long press does.
                onLongClick()
            }
        }

        fun onLongClick() {
            if (adapterPosition == RecyclerView.NO_POSITION) return
            // Toggles the row: a selected id is removed and the row turns white, otherwise the id
            // is added and the row gets the highlight colour; null ids are stored as 0.
            if (selectedIds.contains(currentList?.get(adapterPosition)?.id)) {
                binding.root.context.flipView(binding.profileView, binding.checkIv, true)
                selectedIds.remove(currentList?.get(adapterPosition)?.id ?: 0)
                binding.root.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
            } else {
                binding.root.context.flipView(binding.profileView, binding.checkIv, false)
                selectedIds.add(currentList?.get(adapterPosition)?.id ?: 0)
                binding.root.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.colorPrimary80))
            }
            // Fires after each toggle, whether it added or removed an id.
            onTicketLongClick?.invoke()
        }
    }

    inner class LoadingViewHolder(val binding: ItemLoadingBinding) : RecyclerView.ViewHolder(binding.root)

    class TicketDiffUtil : DiffUtil.ItemCallback<Ticket>() {
        /**
         * Rows match by id, while contents match only when the whole Ticket is equal.
         */
        override fun areItemsTheSame(oldItem: Ticket, newItem: Ticket): Boolean = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Ticket, newItem: Ticket): Boolean = oldItem == newItem
    }
}
