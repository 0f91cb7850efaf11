/*
 * Shows saved replies in a RecyclerView whose items are held as Any, so each item's runtime type
 * picks its view type and only SavedReplyUiModel items become data-bound rows. Click and
 * long-click listeners are attached once per holder and report through the nullable callback
 * properties, which the owner assigns; while a callback is null, its gesture does nothing. New
 * lists go in through submitList, and the nested diff callback treats two items as matching only
 * when they share a type and are equal.
 */
package com.cyrivik.dashboard.ui.ticket

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.usecase.tickets.SavedReplyUiModel
import com.cyrivik.dashboard.databinding.ItemSavedReplyBinding

class SavedRepliesAdapter : ListAdapter<Any, RecyclerView.ViewHolder>(SavedRepliesDiffUtil()) {

    val VIEW_TYPE_ADD_REPLY = 0
    val VIEW_TYPE_REPLY = 1

    var onClickAddReply: (() -> Unit)? = null
    var onClickSearchReply: (() -> Unit)? = null
    /**
     * Receives the adapter position, not the item, so the caller must resolve it against the list
     * it submitted.
     */
    var onClickReply: ((position: Int) -> Unit)? = null
    /**
     * Null titles and descriptions reach this callback as empty strings.
     */
    var onLongClick: ((title: String, description: String, id: Int) -> Unit)? = null

    inner class ReplyViewHolder(val binding: ItemSavedReplyBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                // During layout changes the position can be NO_POSITION (-1); such taps are
                // dropped.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onClickReply?.invoke(adapterPosition)
                }
            }

            itemView.setOnLongClickListener {
                // getOrNull turns a NO_POSITION (-1) lookup into null, which fails the type check
                // below, so no callback fires.
                val item = currentList.getOrNull(adapterPosition)
                if (item is SavedReplyUiModel) {
                    onLongClick?.invoke(
                        item.title.orEmpty(),
                        item.description.orEmpty(),
                        item.id
                    )
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return@setOnLongClickListener true
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_REPLY -> {
                val binding =
                    DataBindingUtil.inflate<ItemSavedReplyBinding>(
                        inflater,
                        R.layout.item_saved_reply,
                        parent,
                        false
                    )
                ReplyViewHolder(binding)
            }
            else -> {
                throw IllegalArgumentException("Undefined View type")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ReplyViewHolder -> {
                // The cast holds because a ReplyViewHolder is only created for the reply view
                // type, which getItemViewType gives only to SavedReplyUiModel items.
                holder.binding.savedReply = currentList[position] as SavedReplyUiModel
                holder.binding.executePendingBindings()
            }
        }
    }

    /**
     * Every item that is not a SavedReplyUiModel, such as a String, maps to view type 0.
     */
    override fun getItemViewType(position: Int): Int = when (currentList[position]) {
        is SavedReplyUiModel -> VIEW_TYPE_REPLY
        else -> VIEW_TYPE_ADD_REPLY
    }

    class SavedRepliesDiffUtil : DiffUtil.ItemCallback<Any>() {

        /**
         * Identity here is plain equality, so a reply whose fields change counts as a different
         * item and is animated as a remove plus an insert rather than a change.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            when (oldItem) {
                is SavedReplyUiModel ->
                    if (newItem is SavedReplyUiModel) {
                        oldItem == newItem
                    } else {
                        false
                    }
                is String ->
                    if (newItem is String) {
                        oldItem == newItem
                    } else {
                        false
                    }
                else -> false
            }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
            when (oldItem) {
                is SavedReplyUiModel ->
                    if (newItem is SavedReplyUiModel) {
                        oldItem == newItem
                    } else {
                        false
                    }
                is String ->
                    if (newItem is String) {
                        oldItem == newItem
                    } else {
                        false
                    }
                else -> false
            }
    }
}
