/*
 * Displays the notifications screen. Once the view exists, it subscribes to the view model's
 * notifications and error LiveData, then asks for all notifications. Both observers use
 * viewLifecycleOwner, so they are removed with the view and re-added when it is recreated.
 */
package com.cyrivik.dashboard.ui.main.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer

import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.ui.base.BaseFragment
import com.cyrivik.dashboard.ui.main.fragments.viewmodel.NotificationsViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationsFragment : BaseFragment() {
    companion object {
        var TAG: String = NotificationsFragment::class.java.simpleName

        fun newInstance(): NotificationsFragment {
            return NotificationsFragment()
        }
    }

    /** VIEW MODEL  */
    val viewModel by viewModel<NotificationsViewModel>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are registered before setUp starts the request, so the result or error
        // reaches a subscriber.
        observeOnVm()
        setUp()
    }

    /**
     * with(viewModel) lets both LiveData fields be read without a prefix.
     */
    override fun observeOnVm() = with(viewModel) {
        notificationsLiveData.observe(viewLifecycleOwner, Observer {
        })
        notificationsErrorLiveData.observe(viewLifecycleOwner, Observer {
        })
    }

    fun setUp() = with(viewModel) {
        getAllNotifications(1)
    }


}
