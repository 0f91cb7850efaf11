/*
 * Supplies the three ticket-info pages to TicketInfoActivity's ViewPager2, creating each page's
 * fragment when the pager asks for a position.
 */
package com.cyrivik.dashboard.ui.ticketinfo

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cyrivik.dashboard.ui.ticketinfo.fragments.InfoFragment
import com.cyrivik.dashboard.ui.ticketinfo.fragments.LogsFragment
import com.cyrivik.dashboard.ui.ticketinfo.fragments.ScreenshotsFragment

class TicketInfoPagerAdapter(activity: TicketInfoActivity) : FragmentStateAdapter(activity) {

    /**
     * Each read creates a new fragment, so createFragment hands the pager a fresh instance every time.
     */
    val infoFragment get() = InfoFragment.newInstance()
    val logsFragment get() = LogsFragment.newInstance()
    val screenshotsFragment get() = ScreenshotsFragment.newInstance ()

    /**
     * Must agree with the three tab titles set in TicketInfoActivity.
     */
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            // Position order matches the tab titles: screenshots, info, logs.
            0 -> screenshotsFragment
            1 -> infoFragment
            2 -> logsFragment
            else -> throw IllegalArgumentException("Position must be in 0..2")
        }
    }
}
