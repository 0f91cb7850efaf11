package com.cyrivik.dashboard

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

import com.cyrivik.dashboard.ui.splash.SplashActivity

import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

import java.io.File

/**
 * Starts the app as its host would, under Robolectric: the Application from the manifest, then the
 * launcher SplashActivity, then the activity it opens. Prints that activity's name and the texts on
 * its screen, and saves the screen as a PNG (app.screen, default target/app-screen.png).
 * Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHost {

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, next).setup().visible().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        println("Activity: ${type.name}")
        screenTexts(activity.window.decorView).forEach { println("  $it") }

        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("app.screen", "target/app-screen.png"))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to ${file.absolutePath}")
        stopKoin()
    }
}
