/*
 * Renders a ticket's log entries in a RecyclerView, inflating one item_log binding per holder and
 * assigning the LogUiModel at each position.
 */
package com.cyrivik.dashboard.ui.ticketinfo.fragments

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.usecase.tickets.LogUiModel
import com.cyrivik.dashboard.databinding.ItemLogBinding

class LogsAdapter : ListAdapter<LogUiModel, LogsAdapter.LogsViewHolder>(LogDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogsViewHolder {
        val binding: ItemLogBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_log, parent, false
        )
        return LogsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LogsViewHolder, position: Int) {
        holder.binding.log = getItem(position)
        // Applies the binding immediately so that a recycled row does not briefly show the
        // previous log.
        holder.binding.executePendingBindings()
    }

    inner class LogsViewHolder(
        val binding: ItemLogBinding
    ) : RecyclerView.ViewHolder(binding.root)

    class LogDiffUtil : DiffUtil.ItemCallback<LogUiModel>() {
        /**
         * With no id compared, an item counts as the same only when it is fully equal, so a
         * changed entry is animated as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: LogUiModel, newItem: LogUiModel): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: LogUiModel, newItem: LogUiModel): Boolean =
            oldItem == newItem

    }
}
