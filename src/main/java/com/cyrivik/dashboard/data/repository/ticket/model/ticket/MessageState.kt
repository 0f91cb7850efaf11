/*
 * Delivery states of a message; READ and SENT follow readAt.
 */
package com.cyrivik.dashboard.data.repository.ticket.model.ticket

enum class MessageState {
    READ,
    SENT,
    SENDING,
    FAILED
}
