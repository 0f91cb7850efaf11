/*
 * Lets the user set a new password: a save click checks that the two fields match and only then
 * passes the first field to the shared EditProfileVM. The observer registered in onCreate feeds
 * every EditProfileViewState into renderViewState. That method drives the progress overlay, the
 * exit on an expired token, the error toasts and the success toast.
 */
package com.cyrivik.dashboard.ui.changePassword

import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.google.android.material.button.MaterialButton
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.ui.base.BaseActivity
import com.cyrivik.dashboard.ui.editprofile.EditProfileVM
import com.cyrivik.dashboard.ui.editprofile.EditProfileViewState
import com.cyrivik.dashboard.utils.navigateToLoginOnTokenExpired
import com.cyrivik.dashboard.utils.extensions.hide
import com.cyrivik.dashboard.utils.extensions.hideKeyboard
import com.cyrivik.dashboard.utils.extensions.show
import com.cyrivik.dashboard.utils.extensions.showSnackbar

import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangePasswordActivity : BaseActivity() {
    val viewModel by viewModel<EditProfileVM>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_password)
        setupToolbar()

        findViewById<MaterialButton>(R.id.btn_save_password).setOnClickListener {
            // Compares the raw text of both fields exactly, so two empty fields count as a match
            // and still go to the view model. On a mismatch both fields get the same error and
            // nothing is sent.
            if (findViewById<EditText>(R.id.et_password).text.toString() != findViewById<EditText>(
                    R.id.et_confirm_password
                ).text.toString()
            ) {
                findViewById<EditText>(R.id.et_password).error = getString(R.string.error_passwords_match)
                findViewById<EditText>(R.id.et_confirm_password).error = getString(R.string.error_passwords_match)
            } else {
                findViewById<LinearLayout>(R.id.root_edit_password)
                    .hideKeyboard()
                // The errors are cleared here because the mismatch branch is the only place that
                // sets them, so they would otherwise stay after a successful retry.
                findViewById<EditText>(R.id.et_password).error = null
                findViewById<EditText>(R.id.et_confirm_password).error = null
                viewModel.changePassword(findViewById<EditText>(R.id.et_password).text.toString())
            }
        }

        // The state observer is registered here, while initVMObservers is left empty in this
        // class.
        viewModel.editProfileState.observe(this) { state ->
            renderViewState(state)
        }
    }

    override fun initVMObservers() {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's Up arrow acts as the back button, and the return value still comes
            // from the superclass.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_edit_password)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ic_back)
            this.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun renderViewState(state: EditProfileViewState) {
        // Each flag is checked on its own, so one state can show several results at once, for
        // example the progress overlay together with an error toast.
        if (state.loading) {
            findViewById<FrameLayout>(R.id.container_progress).show()
        } else {
            findViewById<FrameLayout>(R.id.container_progress).hide()
        }

        if (state.unauthorized) {
            findViewById<LinearLayout>(R.id.root_edit_password).showSnackbar(R.string.error_token_expired)
            // The stored user is cleared at once, while navigation to login waits 2000 ms so the
            // snackbar stays on screen for two seconds first.
            viewModel.clearUser()
            Handler().postDelayed({ navigateToLoginOnTokenExpired() }, 2000)
        }

        // -1 means no error to show
        if (state.errorRes != -1) {
            val message = getString(state.errorRes)
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }

        if (state.success) {
            Toast.makeText(this, R.string.password_updated, Toast.LENGTH_SHORT).show()
        }
    }
}
