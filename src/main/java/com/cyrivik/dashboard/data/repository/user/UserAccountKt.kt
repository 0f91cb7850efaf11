@file:JvmName("UserAccountKt")

package com.cyrivik.dashboard.data.repository.user

import com.cyrivik.dashboard.data.local.AccountLocalModel
import com.cyrivik.dashboard.data.usecase.userAccount.AccountUiModel

/**
 * Applications come from a separate source and keep their order. Null strings in the account
 * become "".
 */
fun UserAccount.toAccountUiModel(apps: List<Application>) : AccountUiModel = AccountUiModel(
    userName = this.name ?: "",
    userEmail = this.email ?: "",
    userImage = this.image ?: "",
    userApps = apps.map { it.toApplicationUiModel() },
)

/**
 * Only name, email, image and id are stored. A null id becomes 0, and roles and keyboard
 * preferences are dropped.
 */
fun UserAccount.toAccountLocalModel() : AccountLocalModel = AccountLocalModel(
    name = this.name ?: "",
    email = this.email ?: "",
    image = this.image ?: "",
    id = this.id ?: 0,
)
