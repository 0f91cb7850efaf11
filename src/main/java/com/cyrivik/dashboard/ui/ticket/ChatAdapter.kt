/*
 * Shows a ticket's chat messages in a RecyclerView, using one of four layouts chosen by message
 * type (text or image) and by whether the message has a user. getItemViewType maps each message to
 * a type constant, onCreateViewHolder inflates the matching data-binding layout, and
 * onBindViewHolder sets the message on whichever holder it receives. Lists arrive through
 * ListAdapter, and MessageDiffUtil matches rows by id and then checks equality to decide which
 * rows change. Only sent text rows report a tap on their error icon, through onErrorClicked.
 */
package com.cyrivik.dashboard.ui.ticket

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.MESSAGE_TYPE_IMAGE
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.MESSAGE_TYPE_TEXT
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Message
import com.cyrivik.dashboard.databinding.ItemImageReceivedBinding
import com.cyrivik.dashboard.databinding.ItemImageSentBinding
import com.cyrivik.dashboard.databinding.ItemMessageReceivedBinding
import com.cyrivik.dashboard.databinding.ItemMessageSentBinding

class ChatAdapter : ListAdapter<Message, RecyclerView.ViewHolder>(MessageDiffUtil()) {

    /**
     * These four values must match between getItemViewType and onCreateViewHolder, which has no
     * branch for any other value.
     */
    private val TYPE_SENT_MESSAGE: Int = 0
    private val TYPE_RECEIVED_MESSAGE: Int = 1
    private val TYPE_SENT_IMAGE: Int = 2
    private val TYPE_RECEIVED_IMAGE: Int = 3
    /**
     * Receives the tapped message's id; while it is null, taps on the error icon do nothing.
     */
    var onErrorClicked: ((Int) -> Unit)? = null
    /**
     * Math.random is in [0, 1), so this ranges from 0 to 17; for example, 0.99 * 18 = 17.82
     * becomes 17. It is picked once for each adapter instance, so every received row in one
     * adapter gets the same value.
     */
    val randomNumber: Int = (Math.random() * 18).toInt()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {

            TYPE_SENT_MESSAGE -> SentMessageViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.item_message_sent,
                    parent,
                    false
                )
            )
            TYPE_RECEIVED_MESSAGE -> ReceivedMessageViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.item_message_received,
                    parent,
                    false
                )
            )
            TYPE_SENT_IMAGE -> SentImageViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.item_image_sent,
                    parent,
                    false
                )
            )
            TYPE_RECEIVED_IMAGE -> ReceivedImageViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.item_image_received,
                    parent,
                    false
                )
            )
            else -> throw IllegalArgumentException("Undefined View type")
        }
    }

    /**
     * Each safe cast matches at most one holder class, so only that holder's binding receives the
     * message. Only received rows get randomNumber. executePendingBindings applies the new values
     * right away, so a recycled row does not briefly show its old message.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? SentMessageViewHolder)?.binding?.message = currentList[position]
        (holder as? ReceivedMessageViewHolder)?.binding?.message =
            currentList[position]
        (holder as? SentImageViewHolder)?.binding?.message = currentList[position]
        (holder as? ReceivedImageViewHolder)?.binding?.message =
            currentList[position]
        (holder as? ReceivedMessageViewHolder)?.binding?.randomNumber = randomNumber
        (holder as? ReceivedImageViewHolder)?.binding?.randomNumber = randomNumber
        (holder as? SentMessageViewHolder)?.binding?.executePendingBindings()
        (holder as? ReceivedMessageViewHolder)?.binding?.executePendingBindings()
        (holder as? SentImageViewHolder)?.binding?.executePendingBindings()
        (holder as? ReceivedImageViewHolder)?.binding?.executePendingBindings()

    }

    override fun getItemViewType(position: Int): Int {
        val message = currentList?.get(position)
        // Messages without a user are the ones received
        return when (message?.type) {
            // For example, a text message with no user gives TYPE_RECEIVED_MESSAGE (1), and one
            // with a user gives TYPE_SENT_MESSAGE (0).
            MESSAGE_TYPE_TEXT -> if (message.user == null) TYPE_RECEIVED_MESSAGE else TYPE_SENT_MESSAGE
            // Any type other than text or image, null included, reaches the else branch and
            // throws.
            MESSAGE_TYPE_IMAGE -> if (message.user == null) TYPE_RECEIVED_IMAGE else TYPE_SENT_IMAGE
            else -> throw IllegalAccessException("undefined message type")
        }

    }

    inner class SentMessageViewHolder(val binding: ItemMessageSentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.ivError.setOnClickListener {
                // The position can be NO_POSITION while the row is being removed or rebound, and
                // indexing currentList with it would fail; a message with a null id is reported as
                // 0.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onErrorClicked?.invoke(currentList[adapterPosition].id ?: 0)
                }
            }
        }

    }

    inner class ReceivedMessageViewHolder(val binding: ItemMessageReceivedBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class SentImageViewHolder(val binding: ItemImageSentBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class ReceivedImageViewHolder(val binding: ItemImageReceivedBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * ListAdapter treats two messages with the same id as the same row, then redraws that row only
     * when equals reports a change.
     */
    class MessageDiffUtil : DiffUtil.ItemCallback<Message>() {

        override fun areItemsTheSame(oldItem: Message, newItem: Message): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Message, newItem: Message): Boolean {
            return oldItem == newItem
        }

    }


}
