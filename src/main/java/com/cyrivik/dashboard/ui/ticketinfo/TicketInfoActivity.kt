/*
 * Shows one ticket's details as three swipeable tabs backed by the shared TicketVM. onCreate binds
 * the layout to that view model, then setup passes the ticket id from the launching intent to the
 * view model and links a ViewPager2 to a TabLayout. Screenshot taps come back through the
 * ScreenshotsFragment listener and open a single reused ImageViewerFragment in
 * fragment_container_info.
 */
package com.cyrivik.dashboard.ui.ticketinfo

import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.databinding.ActivityTicketInfoBinding
import com.cyrivik.dashboard.ui.base.BaseActivity
import com.cyrivik.dashboard.ui.imageviewer.ImageViewerFragment
import com.cyrivik.dashboard.ui.ticketinfo.fragments.ScreenshotsFragment
import com.cyrivik.dashboard.utils.INTENT_TICKET_ID
import com.cyrivik.dashboard.utils.extensions.replace
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TicketInfoActivity : BaseActivity(),
    ScreenshotsFragment.ScreenshotsInteractionsListener {

    val viewModel by viewModel<TicketVM>()

    /**
     * Koin builds the pager adapter with this activity as its parameter, matching the adapter's
     * constructor.
     */
    private val pagerAdapter: TicketInfoPagerAdapter by inject {
        parametersOf(
            this
        )
    }

    override fun initVMObservers() {
    }

    lateinit var binding: ActivityTicketInfoBinding

    private val imageViewerFragment = ImageViewerFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ticket_info)
        binding.viewmodel = viewModel
        // Without a lifecycle owner, LiveData-backed bindings in the layout would not update.
        binding.lifecycleOwner = this
        setup()
    }

    private fun setup() {
        // A missing extra yields id 0.
        viewModel.setId(intent.getIntExtra(INTENT_TICKET_ID, 0))
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar_ticket_info))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val pager = findViewById<ViewPager2>(R.id.pager_info)
        pager.adapter = pagerAdapter
        // -1 is ViewPager2's default setting, leaving offscreen pages to RecyclerView caching.
        pager.offscreenPageLimit = -1
        TabLayoutMediator(
            findViewById<TabLayout>(R.id.tabs_info),
            findViewById<ViewPager2>(R.id.pager_info)
        ) { tab, pos ->
            tab.text = when (pos) {
                // Titles must follow the position order in TicketInfoPagerAdapter.createFragment,
                // where 0 is screenshots, 1 info and 2 logs.
                0 -> getString(R.string.screens)
                1 -> getString(R.string.info)
                2 -> getString(R.string.logs)
                else -> ""
            }
        }.attach()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        // The home press triggers back navigation and still lets the superclass report whether it
        // handled the item.
        return super.onOptionsItemSelected(item)
    }

    override fun onScreenshotClicked(imageUrl: String) {
        // The same fragment instance serves every tap; only its imageUrl is overwritten before it
        // is shown.
        imageViewerFragment.imageUrl = imageUrl
        supportFragmentManager.replace(
            imageViewerFragment,
            ImageViewerFragment.TAG,
            R.id.fragment_container_info,
            true
        )
    }
}
