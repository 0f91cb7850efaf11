/*
 * Robolectric tests cover editing the profile and changing the password against the base class's
 * test server. editFromAccountTab opens MainActivity, switches the bottom navigation to the
 * account tab and waits until the name loads. It then taps edit profile and builds
 * EditProfileActivity from the recorded intent, so the screen gets the extras a real launch would.
 * Tests change fields, tap save, wait for the success toast and read the stored user back through
 * server.find. The photo test registers Photos as a content provider and an input stream for one
 * URI, so the picked image has a type and bytes to upload.
 */
package com.cyrivik.dashboard

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.cyrivik.dashboard.AccountTest.Companion.prefs
import com.cyrivik.dashboard.AccountTest.Companion.recordApiCalls
import com.cyrivik.dashboard.data.local.prefs.KEY_AUTHORIZATION
import com.cyrivik.dashboard.data.usecase.userAccount.AccountUiModel
import com.cyrivik.dashboard.ui.changePassword.ChangePasswordActivity
import com.cyrivik.dashboard.ui.editprofile.EditProfileActivity
import com.cyrivik.dashboard.ui.login.LoginActivity
import com.cyrivik.dashboard.ui.main.MainActivity
import com.cyrivik.dashboard.utils.USER_PROFILE
import com.google.android.material.bottomnavigation.BottomNavigationView

import java.net.URL
import java.util.concurrent.TimeUnit

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** EditProfileActivity and ChangePasswordActivity, opened from the account tab. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : AppTest() {

    /**
     * Runs every task already queued on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The account tab, loaded, and the EditProfileActivity its "edit profile" opens. */
    private fun editFromAccountTab(): EditProfileActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        // Setting selectedItemId acts like a tap on the account item.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav_home).selectedItemId = R.id.action_account
        // The safe calls let the check run while tv_name is not yet in the layout; it passes once
        // the name text is non-empty.
        waitFor("account") { main.findViewById<TextView>(R.id.tv_name)?.text?.isNotEmpty() == true }
        main.findViewById<View>(R.id.tv_edit_profile).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(EditProfileActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(EditProfileActivity::class.java, next).setup().visible().get()
    }

    /**
     * Looks up an EditText by id on any activity, so the same helper serves both the profile
     * screen and the password screen.
     */
    private fun Activity.field(id: Int) = findViewById<EditText>(id)

    @Test
    fun savingANewNameReachesTheServerAndTheAccountTab() {
        signIn(app = 1)
        val edit = editFromAccountTab()
        assertEquals("Mona Said", edit.field(R.id.et_name).text.toString())
        assertEquals("mona@cyrivik.test", edit.field(R.id.et_email).text.toString())

        edit.field(R.id.et_name).setText("Mona S. Ali")
        // The click and the progress check run while the test holds the server object's lock. If
        // the server takes the same lock to answer, the save cannot finish before the progress
        // container is checked.
        synchronized(server) {
            edit.findViewById<View>(R.id.btn_save_profile).performClick()
            idle()
            assertTrue(edit.findViewById<View>(R.id.container_progress).isShown)
        }
        waitFor("saved") { ShadowToast.getTextOfLatestToast() == edit.getString(R.string.profile_updated) }
        // Once the success toast has appeared, the progress container must be hidden again.
        assertFalse(edit.findViewById<View>(R.id.container_progress).isShown)
        assertEquals("Mona S. Ali", server.find("users", 1).get("name").asString)

        // A new MainActivity is built, so the account tab must load the changed name again rather
        // than reuse the earlier screen.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav_home).selectedItemId = R.id.action_account
        waitFor("account reloaded") { main.findViewById<TextView>(R.id.tv_name)?.text?.toString() == "Mona S. Ali" }
    }

    /** Serves the type of the picked photo, as the media provider does. */
    class Photos : ContentProvider() {
        override fun onCreate() = true
        /**
         * getType gives the picked URI its MIME type, and the test later expects the uploaded file
         * name to end in .png. query and insert return null and the other calls report zero rows;
         * the content itself comes from the stream registered on the shadow resolver.
         */
        override fun getType(uri: Uri) = "image/png"
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun aPhotoIsPickedAfterThePermissionAndUploadedForTheStoredAccount() {
        signIn(app = 1)
        val edit = editFromAccountTab()
        val photo = edit.findViewById<View>(R.id.container_photo)

        photo.performClick()
        // lastRequestedPermission holds the request the click made; its request code is handed
        // back below.
        val asked = shadowOf(edit).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), asked.requestedPermissions)
        // Calling onRequestPermissionsResult directly stands for the user's answer. A denial must
        // show the error toast and start no picker.
        edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(edit.getString(R.string.error_grant_permisiion_photo), ShadowToast.getTextOfLatestToast())
        // generateSequence keeps taking started-for-result intents until none is left, so an
        // ACTION_PICK started at any point fails the test.
        assertFalse(generateSequence { shadowOf(edit).nextStartedActivityForResult }.any { it.intent.action == Intent.ACTION_PICK })

        // With the permission granted on the application, the second click must start the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        photo.performClick()
        val pick = shadowOf(edit).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)

        val uri = Uri.parse("content://photos.test/me.png")
        val bytes = byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10, 1, 2, 3)
        // The authority photos.test matches the host of the URI above, so the resolver sends type
        // lookups for it to Photos.
        Robolectric.setupContentProvider(Photos::class.java, "photos.test")
        shadowOf(edit.contentResolver).registerInputStreamSupplier(uri) { bytes.inputStream() }
        // receiveResult hands the picker's result to the activity as if the picker had returned
        // this URI with RESULT_OK.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))

        edit.findViewById<View>(R.id.btn_save_profile).performClick()
        waitFor("saved") { ShadowToast.getTextOfLatestToast() == edit.getString(R.string.profile_updated) }
        val image = server.find("users", 1).get("image").asString
        // The URL is passed as the assertion message, so a failure shows the value that was
        // stored.
        assertTrue(image, image.endsWith(".png") && image.contains("/images/upload-"))
        // Reading the stored URL fetches the uploaded file, and it must equal the bytes served for
        // the URI exactly.
        assertArrayEquals(bytes, URL(image).readBytes())
    }

    @Test
    fun anExpiredTokenShowsTheErrorClearsTheUserAndSignsInAfterTwoSeconds() {
        // commit writes synchronously, so the token is stored before the activity is built.
        prefs.edit().putString(KEY_AUTHORIZATION, "Bearer expired").commit()
        // The intent is built by hand with a USER_PROFILE extra, so the test needs neither a
        // sign-in nor the account tab.
        val intent = Intent(RuntimeEnvironment.getApplication(), EditProfileActivity::class.java)
            .putExtra(USER_PROFILE, AccountUiModel("Mona Said", "", "mona@cyrivik.test"))
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java, intent).setup().visible().get()
        edit.findViewById<View>(R.id.btn_save_profile).performClick()
        val expired = edit.getString(R.string.error_token_expired)
        // The expiry message is looked for among the texts shown in the window.
        waitFor("expired") { screenTexts(edit.window.decorView).contains(expired) }
        // The token must be replaced by an empty string; with the null default, a removed key
        // would read as null and fail.
        assertEquals("", prefs.getString(KEY_AUTHORIZATION, null))
        // The save was refused, so the stored name stays unchanged.
        assertEquals("Mona Said", server.find("users", 1).get("name").asString)
        // Nothing is started yet, because the move to sign-in is delayed.
        assertNull(shadowOf(edit).nextStartedActivity)

        // idleFor moves the main looper's clock two seconds forward and runs the delayed start. It
        // must open LoginActivity with FLAG_ACTIVITY_CLEAR_TASK set.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        val login = shadowOf(edit).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    /**
     * Opens EditProfileActivity without extras, taps its edit-password button and builds
     * ChangePasswordActivity from the intent that button started.
     */
    private fun changePassword(): ChangePasswordActivity {
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        edit.findViewById<View>(R.id.btn_edit_password).performClick()
        val next = shadowOf(edit).nextStartedActivity
        assertEquals(ChangePasswordActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(ChangePasswordActivity::class.java, next).setup().visible().get()
    }

    @Test
    fun equalPasswordsChangeItSoTheNewOneSignsIn() {
        signIn(app = 1)
        val screen = changePassword()
        screen.field(R.id.et_password).setText("new-pass-9")
        screen.field(R.id.et_confirm_password).setText("new-pass-9")
        val imm = screen.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Showing the keyboard first lets the test check that tapping save hides it.
        imm.showSoftInput(screen.field(R.id.et_confirm_password), 0)

        screen.findViewById<View>(R.id.btn_save_password).performClick()
        assertFalse(shadowOf(imm).isSoftInputVisible)
        waitFor("changed") { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.password_updated) }
        // The base class's login returns non-null for an accepted pair and null for a refused one,
        // so only the new password may still sign in.
        assertTrue(login("mona@cyrivik.test", "new-pass-9") != null)
        assertNull(login("mona@cyrivik.test", "mona-pass-1"))
    }

    @Test
    fun differentPasswordsShowTheErrorOnBothAndSendNothing() {
        signIn(app = 1)
        // recordApiCalls from AccountTest's companion collects the calls made from here on; the
        // list must stay empty because mismatching passwords are stopped on the screen.
        val calls = recordApiCalls()
        val screen = changePassword()
        screen.field(R.id.et_password).setText("new-pass-9")
        screen.field(R.id.et_confirm_password).setText("new-pass-8")
        screen.findViewById<View>(R.id.btn_save_password).performClick()
        idle()

        val error = screen.getString(R.string.error_passwords_match)
        assertEquals(error, screen.field(R.id.et_password).error?.toString())
        assertEquals(error, screen.field(R.id.et_confirm_password).error?.toString())
        assertTrue(calls.isEmpty())
        // The stored password must keep its earlier value.
        assertEquals("mona-pass-1", server.find("users", 1).get("password").asString)
    }
}
