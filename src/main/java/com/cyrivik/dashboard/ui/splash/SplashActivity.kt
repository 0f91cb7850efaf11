/*
 * Start screen that opens no UI of its own: on creation it asks the view model whether the user is
 * logged in, opens LoginActivity or MainActivity, and finishes itself.
 */
package com.cyrivik.dashboard.ui.splash

import android.os.Bundle

import com.cyrivik.dashboard.ui.base.BaseActivity
import com.cyrivik.dashboard.ui.login.LoginActivity
import com.cyrivik.dashboard.ui.main.MainActivity

import org.jetbrains.anko.intentFor
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : BaseActivity() {

    private val viewModel: SplashViewModel by viewModel()
    override fun initVMObservers() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (viewModel.isLoggedIn() == false)
            startActivity(intentFor<LoginActivity>())
        else
            startActivity(intentFor<MainActivity>())

        // Finishing removes the splash screen from the back stack, so pressing back on the next
        // screen does not come here.
        finish()
    }

}
