/*
 * Holds a NotificationsRepository as a public property and declares no operations.
 */
package com.cyrivik.dashboard.data.usecase.Notifications

import com.cyrivik.dashboard.data.repository.notifications.NotificationsRepository

class NotificationsUseCase(val repository: NotificationsRepository) {
}
