/*
 * Screen for editing the user's name, email and profile photo. It pre-fills the form from an
 * AccountUiModel passed in the launching intent, and on save it sends the fields, the picked image
 * and that image's MIME type to EditProfileVM. The view model's EditProfileViewState LiveData is
 * observed from onCreate and drives the progress overlay, the toasts and the expired-token
 * redirect. Picking a photo spans two callbacks: the permission result opens the picker, and the
 * picker result stores mediaUri, which the save button reads later.
 */
package com.cyrivik.dashboard.ui.editprofile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem

import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.usecase.userAccount.AccountUiModel
import com.cyrivik.dashboard.ui.base.BaseActivity
import com.cyrivik.dashboard.ui.changePassword.ChangePasswordActivity
import com.cyrivik.dashboard.utils.USER_PROFILE
import com.cyrivik.dashboard.utils.navigateToLoginOnTokenExpired
import com.cyrivik.dashboard.utils.configureImage
import com.cyrivik.dashboard.utils.extensions.checkPermissionGranted
import com.cyrivik.dashboard.utils.extensions.pickImage
import com.cyrivik.dashboard.utils.extensions.hideKeyboard
import com.cyrivik.dashboard.utils.extensions.show
import com.cyrivik.dashboard.utils.extensions.hide
import com.cyrivik.dashboard.utils.extensions.showSnackbar

import kotlinx.android.synthetic.main.activity_edit_profile.*

import org.jetbrains.anko.intentFor
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModelByClass

class EditProfileActivity : BaseActivity() {

    var userAccount: AccountUiModel? = null
    /**
     * Koin supplies the view model lazily, so it is first created when onCreate observes its
     * state.
     */
    val viewModel: EditProfileVM by viewModelByClass(EditProfileVM::class)
    /**
     * Request codes that route the permission and picker callbacks back to their requests; they
     * must differ so each callback branch matches only its own request.
     */
    private val CODE_STORAGE_PERMISSION = 100
    private val CODE_PICK_PHOTO = 101
    private val readStoragePermission = Manifest.permission.READ_EXTERNAL_STORAGE
    /**
     * Stays null until a photo is picked in onActivityResult; save reads it for both the image
     * file and its MIME type.
     */
    var mediaUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
        // Registered before the views are set up and bound to this activity's lifecycle, so
        // updates stop once the activity is destroyed.
        viewModel.editProfileState.observe(this, Observer<EditProfileViewState> {
            renderViewState(it)
        })
        setupToolbar()
        fillUserData()
        setupViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            // The up arrow set in setupToolbar arrives as android.R.id.home and acts like back;
            // the call to super still runs afterwards.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar_edit_profile)
        title = getString(R.string.edit_profile)
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.ic_back)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setupViews() {
        container_photo.setOnClickListener {
            // Without the permission the picker is deferred: onRequestPermissionsResult opens it
            // once the user grants access.
            if (checkPermissionGranted(readStoragePermission)) {
                pickImage(CODE_PICK_PHOTO)
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(readStoragePermission), CODE_STORAGE_PERMISSION)
            }
        }

        btn_save_profile.setOnClickListener {
            root_edit_profile.hideKeyboard()
            val name = et_name.text.toString()
            val email = et_email.text.toString()
            // Both derived values come from mediaUri, so when no photo was picked the MIME type
            // passed on is null.
            val imageFile = mediaUri.configureImage(this)
            viewModel.editProfile(name, email, imageFile , mediaUri?.let { contentResolver.getType(it) })
        }

        btn_edit_password.setOnClickListener {
            startActivity(intentFor<ChangePasswordActivity>())
        }
    }

    private fun fillUserData() {
        // The extra may be missing; every use below goes through safe calls and falls back to an
        // empty string or the account icon.
        val userData = intent?.getParcelableExtra<AccountUiModel>(USER_PROFILE)
        Glide
            .with(this)
            .load(userData?.userImage)
            .circleCrop()
            .placeholder(R.drawable.ic_account)
            .error(R.drawable.ic_account)
            .into(iv_profile_edit)
        et_name.setText(userData?.userName ?: "")
        et_email.setText(if (userData?.userEmail.isNullOrEmpty()) "" else userData?.userEmail)
    }
    private fun renderViewState(viewState: EditProfileViewState) {
        if (viewState.loading) {
            container_progress.show()
        } else {
            container_progress.hide()
        }

        // Clears the stored user at once, then posts the login navigation 2000 ms later on this
        // thread's looper, while the snackbar is showing.
        if (viewState.unauthorized) {
            root_edit_profile.showSnackbar(resId = R.string.error_token_expired)
            viewModel.clearUser()
            Handler().postDelayed({
                navigateToLoginOnTokenExpired()
            }, 2000L)
        }
        // -1 is the view-state default for no message. The flags are checked independently, so a
        // NetworkError state both hides the progress overlay and toasts the connection message.
        if (viewState.errorRes != -1) {
            toast(getString(viewState.errorRes))
        }
        if (viewState.success) {
            toast(R.string.profile_updated)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or unrelated results are ignored, so an earlier picked photo stays selected.
        if (requestCode == CODE_PICK_PHOTO && resultCode == Activity.RESULT_OK) {
            Glide
                .with(this)
                .load(data?.data)
                .placeholder(R.drawable.ic_account)
                .error(R.drawable.ic_account)
                .circleCrop()
                .into(iv_profile_edit)
            mediaUri = data?.data
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CODE_STORAGE_PERMISSION) {
            // An interrupted request delivers empty results
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage(CODE_PICK_PHOTO)
            } else {
                toast(R.string.error_grant_permisiion_photo)
            }
        }
    }

    /**
     * Empty because the state observer is attached in onCreate.
     */
    override fun initVMObservers() {

    }
}
