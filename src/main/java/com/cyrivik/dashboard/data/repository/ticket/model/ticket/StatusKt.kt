@file:JvmName("StatusKt")

package com.cyrivik.dashboard.data.repository.ticket.model.ticket

/**
 * These status ids run 1 to 4. The default Status.id of 0 matches none of them.
 */
const val STATUS_NEW = 1
const val STATUS_IN_PROGRESS = 2
const val STATUS_HOLD = 3
const val STATUS_CLOSED = 4
