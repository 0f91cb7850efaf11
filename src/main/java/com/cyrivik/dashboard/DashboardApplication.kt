package com.cyrivik.dashboard

import android.app.Application

import com.cyrivik.dashboard.injection.localDataModule
import com.cyrivik.dashboard.injection.mainModule
import com.cyrivik.dashboard.injection.networkModule

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class DashboardApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@DashboardApplication)
            modules(listOf(localDataModule, mainModule, networkModule))
        }
    }
}
