/*
 * Lists applications, one row each with id, name and a colour mark, and reports a tapped row's
 * appId through onApplicationClicked. As a ListAdapter with ApplicationDiffUtil, it diffs each
 * submitted list against currentList, which both binding and clicks read by position.
 */
package com.cyrivik.dashboard.ui.main.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.usecase.userAccount.ApplicationUiModel

import kotlinx.android.synthetic.main.item_application.view.*

class ApplicationsAdapter : ListAdapter<ApplicationUiModel, ApplicationsAdapter.ApplicationViewHolder>(ApplicationDiffUtil()) {

    // Null until the owner assigns it, and taps do nothing while it stays null.
    var onApplicationClicked : ((appId : Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ApplicationViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_application, parent, false)
        return ApplicationViewHolder(
            itemView
        )
    }

    override fun onBindViewHolder(holder: ApplicationViewHolder, position: Int) {
        val app = currentList[position]
        holder.bind(app)
    }

    // This is inner so the click listener can reach currentList and onApplicationClicked.
    inner class ApplicationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // Registered once per holder. The position is read at click time, so a recycled holder
            // reports the item it currently shows; a tap while it is unknown does nothing.
            itemView.setOnClickListener { 
                if (adapterPosition != RecyclerView.NO_POSITION)
                    onApplicationClicked?.invoke(currentList[adapterPosition].appId)
            }
        }

        fun bind(app: ApplicationUiModel) {
            itemView.tv_application_id.text = app.appId.toString()
            itemView.tv_application_name.text = app.appName

            // Both branches pick a colour, so a recycled row never keeps the previous item's tint.
            // A selected app gets ticket_closed, and any other gets grey_light.
            val mark = ContextCompat.getColor(
                itemView.context,
                if (app.selected) R.color.ticket_closed else R.color.grey_light
            )

            itemView.iv_mark.setColorFilter(mark)
        }
    }
}
