package com.cyrivik.dashboard.data.repository.user

import com.cyrivik.dashboard.data.usecase.userAccount.ApplicationUiModel

fun Application.toApplicationUiModel(): ApplicationUiModel {
    // A null name or id becomes "" or 0 in the UI model.
    return ApplicationUiModel(this.name ?: "", this.id ?: 0, this.selected)
}
