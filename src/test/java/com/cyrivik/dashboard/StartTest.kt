/*
 * With no stored token, SplashActivity must start LoginActivity and finish itself. The sign-in
 * screen built from that intent must show the email field, the password field and the login
 * button.
 */
package com.cyrivik.dashboard

import android.widget.EditText

import com.cyrivik.dashboard.ui.login.LoginActivity
import com.cyrivik.dashboard.ui.splash.SplashActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    @Test
    fun withNoTokenSplashOpensSignIn() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        // Built from the recorded intent, so the sign-in screen gets exactly what the splash sent.
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().visible().get()
        assertTrue(login.findViewById<EditText>(R.id.email_et).isShown)
        assertTrue(login.findViewById<EditText>(R.id.password_et).isShown)
        assertTrue(login.findViewById<android.view.View>(R.id.login_btn).isShown)
    }
}
