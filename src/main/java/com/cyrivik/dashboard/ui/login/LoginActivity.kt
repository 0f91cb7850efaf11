/*
 * Shows the login form bound to a Koin-injected LoginViewModel and moves to the main screen once
 * the view model reports success. The forgot-password link opens that screen, and the no-account
 * link starts an email to a fixed address.
 */
package com.cyrivik.dashboard.ui.login

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.databinding.ActivityLoginBinding
import com.cyrivik.dashboard.ui.base.BaseActivity
import com.cyrivik.dashboard.ui.forgetpassword.ForgetPasswordActivity
import com.cyrivik.dashboard.ui.main.MainActivity
import com.cyrivik.dashboard.utils.CYRIVIK_MAIL
import com.cyrivik.dashboard.utils.extensions.sendMailTo
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginActivity : BaseActivity(){

    private lateinit var binding : ActivityLoginBinding
    private val viewModel by viewModel<LoginViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        binding.lifecycleOwner = this

        binding.viewModel = viewModel

        binding.tvForgotPassword.setOnClickListener { startActivity<ForgetPasswordActivity>() }
        binding.tvDontHaveAccount.setOnClickListener { sendMailTo(CYRIVIK_MAIL) }
    }

    override fun initVMObservers() {
        viewModel.loginResult.observe(this, Observer {
            // Only a true result navigates; finishing removes the login screen so going back from
            // the main screen does not return here.
            if (it) {
                startActivity<MainActivity>()
                finish()
            }
        })
    }
}
