/*
 * Lists the current ticket's logs in a RecyclerView backed by an injected LogsAdapter. The layout
 * binds to the TicketVM shared with the host activity. Each new ticket value pushes its logs into
 * the adapter, and each non-null error resource id is shown in the error subtitle.
 */
package com.cyrivik.dashboard.ui.ticketinfo.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.databinding.FragmentLogsBinding
import com.cyrivik.dashboard.ui.base.BaseFragment
import com.cyrivik.dashboard.ui.ticketinfo.TicketVM

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class LogsFragment : BaseFragment() {
    val viewModel by sharedViewModel<TicketVM>()
    lateinit var binding: FragmentLogsBinding
    /**
     * Koin obtains this lazily on first access, which happens when onViewCreated attaches it.
     */
    val adapter: LogsAdapter by inject()

    companion object {
        fun newInstance() = LogsFragment()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_logs, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView has returned, so the inflated view already exists here.
        this.view!!.findViewById<RecyclerView>(R.id.rv_logs).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@LogsFragment.adapter
        }
    }

    override fun observeOnVm() {
        viewModel.ticket.observe(this, Observer {
            // submitList diffs against the current list with LogDiffUtil off the main thread
            // before updating the rows.
            adapter.submitList(it.logs)
        })
        viewModel.ticketErrors.observe(this, Observer {
            it?.let {
                binding.layoutErrors.tvErrorsSubtitle.text = getString(it)
            }
        })
    }
}
