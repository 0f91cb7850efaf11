/*
 * Robolectric tests drive the sign-in screen against the test server from AppTest. signIn fills
 * the email and password fields and taps the login button, and each test then waits with waitFor
 * before it checks started activities, the error label and the default shared preferences. An
 * accepted pair must leave a "Bearer" token and selected app 1 in the preferences, so a later
 * splash launch skips sign-in. Refused or offline attempts must store no token and start nothing.
 * The last tests check the email field's check icon, the mail link and the forgot-password screen.
 */
package com.cyrivik.dashboard

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView

import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment

import com.cyrivik.dashboard.data.local.prefs.KEY_AUTHORIZATION
import com.cyrivik.dashboard.data.local.prefs.KEY_SELECTED_APP
import com.cyrivik.dashboard.ui.forgetpassword.ForgetPasswordActivity
import com.cyrivik.dashboard.ui.login.LoginActivity
import com.cyrivik.dashboard.ui.main.MainActivity
import com.cyrivik.dashboard.ui.splash.SplashActivity
import com.cyrivik.dashboard.utils.CYRIVIK_MAIL

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {

    /**
     * Read through a getter on every use, so each assertion sees what the activities wrote to the
     * application's default preferences.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    /**
     * Builds a new, visible LoginActivity on each call, so two calls in one test give two separate
     * screens. The outcome of the click arrives later, which is why every caller follows it with
     * waitFor.
     */
    private fun signIn(email: String, password: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().visible().get()
        login.findViewById<EditText>(R.id.email_et).setText(email)
        login.findViewById<EditText>(R.id.password_et).setText(password)
        login.findViewById<TextView>(R.id.login_btn).performClick()
        return login
    }

    /**
     * Tests compare this text with startsWith, so only the start of the label has to match the
     * resource message.
     */
    private fun errorText(login: Activity) = login.findViewById<TextView>(R.id.tv_errors).text.toString()

    @Test
    fun rightPairStoresTokenAndOpensMain() {
        val login = signIn("mona@cyrivik.test", "mona-pass-1")
        // peekNextStartedActivity looks without consuming, so nextStartedActivity on the next line
        // still finds the intent.
        waitFor("MainActivity") { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        // The token must be "Bearer", one space, then non-blank text with no whitespace; the empty
        // default fails the regex.
        assertTrue(prefs.getString(KEY_AUTHORIZATION, "")!!.matches(Regex("Bearer \\S+")))
        // The default of 0 makes a missing key fail the check.
        assertEquals(1, prefs.getInt(KEY_SELECTED_APP, 0))

        // The next start goes straight to the main screen.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun wrongPasswordAndNoServerShowTheirErrors() {
        val login = signIn("mona@cyrivik.test", "wrong")
        val invalid = login.getString(R.string.invalid_credentials)
        waitFor("invalid_credentials") { errorText(login).startsWith(invalid) }
        // isNullOrBlank accepts both a missing key and an empty stored value.
        assertTrue(prefs.getString(KEY_AUTHORIZATION, "").isNullOrBlank())
        assertEquals(null, shadowOf(login).peekNextStartedActivity())

        // The server stops only after the first attempt, so the second attempt uses the correct
        // pair and can fail only on the connection; it must show the connection message rather
        // than invalid credentials.
        server.stop()
        val offline = signIn("mona@cyrivik.test", "mona-pass-1")
        val connection = offline.getString(R.string.check_internet_connection)
        waitFor("connection error") { errorText(offline).startsWith(connection) }
    }

    @Test
    fun aRefusedLoginWithAnEarlierTokenStoredStaysOnSignIn() {
        // The single-argument signIn inherited from AppTest runs before the refused attempt, so
        // the preferences already hold a token when the wrong password is sent.
        signIn(1)
        val login = signIn("mona@cyrivik.test", "wrong")
        waitFor("invalid_credentials") { errorText(login).startsWith(login.getString(R.string.invalid_credentials)) }
        // an applications request sent with the earlier token would be answered well within this
        Thread.sleep(500)
        // Idling runs whatever the main looper received during the sleep, so a navigation caused
        // by a late response would be recorded before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(login).peekNextStartedActivity())
    }

    @Test
    fun emailFieldShowsCheckOnlyForValidEmail() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().visible().get()
        val email = login.findViewById<EditText>(R.id.email_et)
        email.setText("mona@cyrivik.test")
        // Both the relative and the absolute drawable sets are checked, so an icon set through
        // either kind of setter counts; waitFor allows the update to come later.
        waitFor { email.compoundDrawablesRelative.any { it != null } || email.compoundDrawables.any { it != null } }
        email.setText("mona@")
        // Without a domain the address must clear the icon, so every slot in both sets must be
        // null.
        waitFor { email.compoundDrawablesRelative.all { it == null } && email.compoundDrawables.all { it == null } }
    }

    @Test
    fun mailLinkAndForgotPasswordScreen() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.tv_dont_have_account).performClick()
        // The started intent carries the mail intent inside EXTRA_INTENT, as a chooser does; the
        // !! fails the test if that extra is missing.
        val mail = shadowOf(login).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:$CYRIVIK_MAIL", mail.dataString)

        login.findViewById<TextView>(R.id.tv_forgot_password).performClick()
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(ForgetPasswordActivity::class.java.name, intent.component!!.className)

        // The forgot-password screen is built from the recorded intent, so it gets the same extras
        // the login screen sent.
        val forgot = Robolectric.buildActivity(ForgetPasswordActivity::class.java, intent).setup().get()
        forgot.findViewById<TextView>(R.id.btn_reset_password).performClick()
        // getLatestDialog returns the dialog shown last; screenTexts collects the texts under its
        // decor view.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(screenTexts(dialog.window!!.decorView).contains(forgot.getString(R.string.reset_email_sent)))

        forgot.findViewById<TextView>(R.id.btn_login).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(forgot).nextStartedActivity.component!!.className)
        // Tapping login must both start LoginActivity and finish the forgot-password screen.
        assertTrue(forgot.isFinishing)
    }
}
