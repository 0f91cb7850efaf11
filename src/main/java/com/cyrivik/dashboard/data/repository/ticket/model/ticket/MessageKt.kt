@file:JvmName("MessageKt")

package com.cyrivik.dashboard.data.repository.ticket.model.ticket

/**
 * These are the values of Message.type. TEXT is the default when type is absent.
 */
const val MESSAGE_TYPE_TEXT = 0
const val MESSAGE_TYPE_IMAGE = 1
