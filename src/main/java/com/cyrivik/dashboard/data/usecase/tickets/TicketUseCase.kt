/*
 * Forwards a ticket lookup by id to the repository and passes the repository's APIResponse to the
 * caller's callback unchanged.
 */
package com.cyrivik.dashboard.data.usecase.tickets

import com.cyrivik.dashboard.data.remote.APIResponse
import com.cyrivik.dashboard.data.repository.ticket.TicketRepository
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Ticket

class TicketUseCase(val repository: TicketRepository) {
    fun getTicketInfo(ticketId: Int, callback: (APIResponse<Ticket>) -> Unit) = repository.getTicketInfo(ticketId) {
        callback(it)
    }

}
