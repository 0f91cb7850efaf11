/*
 * Shows the current ticket's screenshots in a two-column grid, fed from a TicketVM shared with the
 * parent activity. Observing the ticket pushes its screenshot list into an injected adapter. A tap
 * opens ImagesActivity with every URL and the tapped index. View model errors are written into the
 * error layout, and attaching requires the host to implement the listener interface.
 */
package com.cyrivik.dashboard.ui.ticketinfo.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.databinding.FragmentScreenshotsBinding
import com.cyrivik.dashboard.ui.base.BaseFragment
import com.cyrivik.dashboard.ui.images.ImagesActivity
import com.cyrivik.dashboard.ui.ticketinfo.TicketVM
import com.cyrivik.dashboard.utils.CURRENT_TAB
import com.cyrivik.dashboard.utils.SCREENSHOTS
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModelByClass

class ScreenshotsFragment : BaseFragment() {

    interface ScreenshotsInteractionsListener {
        fun onScreenshotClicked(imageUrl: String)
    }

    companion object {
        fun newInstance(): ScreenshotsFragment = ScreenshotsFragment()
    }

    lateinit var binding: FragmentScreenshotsBinding

    /**
     * Assigned in onAttach; reading it before attach throws because it is lateinit.
     */
    lateinit var interactionsListener: ScreenshotsInteractionsListener

    // View model shared with the parent activity
    val viewModel: TicketVM by viewModelByClass(
        TicketVM::class,
        from = { activity ?: throw IllegalStateException("Parent activity should not be null") }
    )
    /**
     * Provided by Koin injection; its click callback is set in onViewCreated.
     */
    val adapter: ScreenshotsAdapter by inject()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails attach with an exception when the host context does not implement the interface.
        interactionsListener = (context as? ScreenshotsInteractionsListener)
            ?: throw Exception("Activity must implement interactions listener")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_screenshots, container, false)
        // With a lifecycle owner set, LiveData used in the layout updates the views while the
        // fragment is alive.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sends a snapshot array of the whole list plus the tapped position, so the image screen
        // opens at that index. Tapping the third item sends position 2.
        adapter.onScreenshotsClicked = { position ->
            startActivity(
                AnkoInternals.createIntent(
                    requireActivity(),
                    ImagesActivity::class.java,
                    arrayOf(SCREENSHOTS to adapter.currentList.toTypedArray(), CURRENT_TAB to position)
                )
            )
        }
        view.findViewById<RecyclerView>(R.id.rv_screenshots).run {
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = this@ScreenshotsFragment.adapter
            // Gives the decorator the current layout direction, left-to-right or right-to-left.
            addItemDecoration(
                ScreenshotsItemDecorator(this@ScreenshotsFragment.resources.configuration.layoutDirection)
            )
        }
    }

    override fun observeOnVm() {
        viewModel.ticket.observe(this, Observer { ticket ->
            adapter.submitList(ticket.screenshots)
        })
        viewModel.ticketErrors.observe(this, Observer { errors ->
            errors?.let { binding.layoutErrors.tvErrorsSubtitle.text = getString(it) }
        })
    }
}
