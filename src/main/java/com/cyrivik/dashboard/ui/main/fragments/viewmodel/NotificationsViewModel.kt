/*
 * Passes notification page requests straight to the repository and declares LiveData for a
 * notification list and for errors as integer pairs; no code in this class writes to either field.
 */
package com.cyrivik.dashboard.ui.main.fragments.viewmodel

import androidx.lifecycle.MutableLiveData

import com.cyrivik.dashboard.data.repository.notifications.NotificationsRepository
import com.cyrivik.dashboard.data.repository.notifications.model.Notification
import com.cyrivik.dashboard.ui.base.BaseViewModel

class NotificationsViewModel(private val repository: NotificationsRepository) : BaseViewModel() {

    var notificationsLiveData = MutableLiveData<List<Notification>>()
    var notificationsErrorLiveData = MutableLiveData<Pair<Int, Int>>()

    fun getAllNotifications(page: Int) {
        repository.getAllNotifications(page)
    }


}
