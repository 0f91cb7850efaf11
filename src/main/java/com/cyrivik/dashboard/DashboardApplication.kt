/*
 * Sets up process-wide state in Application.onCreate, which runs before any activity exists: it
 * installs the emoji set, then starts Koin with this Application as its context and three modules.
 */
package com.cyrivik.dashboard

import android.app.Application

import com.cyrivik.dashboard.injection.localDataModule
import com.cyrivik.dashboard.injection.mainModule
import com.cyrivik.dashboard.injection.networkModule
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.google.GoogleEmojiProvider

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class DashboardApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // The ticket screen's EmojiEditText and EmojiPopup need an installed emoji set.
        EmojiManager.install(GoogleEmojiProvider())
        startKoin {
            androidContext(this@DashboardApplication)
            // All three modules load into one container, so one module's definitions can use those
            // of another.
            modules(listOf(localDataModule, mainModule, networkModule))
        }
    }
}
