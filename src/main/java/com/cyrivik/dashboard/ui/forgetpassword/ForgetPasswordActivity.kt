/*
 * Shows the password-reset screen through data binding and wires its two buttons: one returns to
 * login, the other only pops a reset-successful dialog; no view model is attached or observed
 * here.
 */
package com.cyrivik.dashboard.ui.forgetpassword

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.databinding.ActivityForgetPasswordBinding
import com.cyrivik.dashboard.ui.base.BaseActivity
import com.cyrivik.dashboard.ui.login.LoginActivity
import com.cyrivik.dashboard.utils.showDialogWithView
import org.jetbrains.anko.intentFor

class ForgetPasswordActivity : BaseActivity(){

    private lateinit var binding : ActivityForgetPasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_forget_password)
        binding.lifecycleOwner = this

        setup()
    }

    //region setup
    private fun setup() {
        binding.btnLogin.setOnClickListener {
            // FLAG_ACTIVITY_CLEAR_TOP drops any activities stacked above an existing LoginActivity
            // in the task, and finish() removes this screen as well.
            startActivity(intentFor<LoginActivity>().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            finish()
        }

        binding.btnResetPassword.setOnClickListener {
            showDialogWithView(this@ForgetPasswordActivity, R.layout.dialog_reset_successful)
        }
    }
    //endregion

    override fun initVMObservers() {

    }

}
