package com.cyrivik.dashboard.ui.main.fragments

import androidx.recyclerview.widget.DiffUtil

import com.cyrivik.dashboard.data.usecase.userAccount.ApplicationUiModel

/**
 * An application is the same row when its id is; a changed name or selection redraws it.
 */
class ApplicationDiffUtil : DiffUtil.ItemCallback<ApplicationUiModel>() {

    override fun areItemsTheSame(oldItem: ApplicationUiModel, newItem: ApplicationUiModel) =
        oldItem.appId == newItem.appId

    override fun areContentsTheSame(oldItem: ApplicationUiModel, newItem: ApplicationUiModel) =
        oldItem == newItem
}
