/*
 * Shows a swipeable full-screen gallery of image URLs taken from the launching intent, opening at
 * the requested page, with a dot indicator and a back button.
 */
package com.cyrivik.dashboard.ui.images

import android.os.Bundle
import android.widget.ImageButton
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.ui.base.BaseActivity
import com.cyrivik.dashboard.utils.CURRENT_TAB
import com.cyrivik.dashboard.utils.SCREENSHOTS

class ImagesActivity : BaseActivity() {

    var currentTab: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_images)

        // A missing extra gives an empty array, so the pager shows no pages.
        images = intent.getStringArrayExtra(SCREENSHOTS) ?: arrayOf()
        currentTab = intent.getIntExtra(CURRENT_TAB, 0)
        findViewById<ImageButton>(R.id.btn_images_back).setOnClickListener {
            onBackPressed()
        }
        setupPager()
    }

    var images: Array<String> = arrayOf()
    private fun setupPager() {
        // images must be assigned in onCreate before this runs, because the adapter keeps the
        // array it receives.
        val pagerAdapter = ImagesPagerAdapter(images)

        findViewById<ViewPager2>(R.id.pager_images).adapter = pagerAdapter

        // The mediator creates one tab per page for the dots; the configure lambda leaves every
        // tab unlabeled.
        TabLayoutMediator(findViewById<TabLayout>(R.id.tabDots), findViewById<ViewPager2>(R.id.pager_images)) { tab, position ->

        }.attach()

        findViewById<ViewPager2>(R.id.pager_images).setCurrentItem(currentTab, false)
    }

    override fun initVMObservers() {

    }
}
