/*
 * Registers the default SharedPreferences as a Koin singleton, then builds one PreferenceHelper
 * from it through get().
 */
package com.cyrivik.dashboard.injection

import androidx.preference.PreferenceManager

import com.cyrivik.dashboard.data.local.prefs.PreferenceHelper

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module.module

val localDataModule = module {
    single {
        PreferenceManager.getDefaultSharedPreferences(androidContext())
    }

    single {
        PreferenceHelper(get())
    }

}
