/*
 * Shows the general ticket information bound from the TicketVM that it shares with the host
 * activity, and fills the error subtitle from the view model's error resource id.
 */
package com.cyrivik.dashboard.ui.ticketinfo.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer

import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.databinding.FragmentInfoBinding
import com.cyrivik.dashboard.ui.base.BaseFragment
import com.cyrivik.dashboard.ui.ticketinfo.TicketVM

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class InfoFragment : BaseFragment() {
    /**
     * sharedViewModel resolves the activity-scoped instance, so this fragment sees the same loaded
     * ticket as LogsFragment.
     */
    val viewModel by sharedViewModel<TicketVM>()
    lateinit var binding: FragmentInfoBinding

    companion object {
        fun newInstance() = InfoFragment()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_info, container, false)
        binding.viewModel = viewModel
        // Required so that LiveData expressions in the layout update the bound views.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun observeOnVm() {
        viewModel.ticketErrors.observe(this, Observer {
            // A successful load posts null, which is skipped here, so the previous message text
            // stays until a new error arrives.
            it?.let {
                binding.layoutErrors.tvErrorsSubtitle.text = getString(it)
            }
        })
    }
}
