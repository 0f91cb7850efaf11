/*
 * Provides the app's CyrivikApi through Koin. The API is a Retrofit client that parses JSON with
 * Gson and returns RxJava 2 types, and every request goes through one plain OkHttpClient.
 */
package com.cyrivik.dashboard.injection

import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.remote.CyrivikApi

import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One CyrivikApi for the whole app, reaching the server named by the base_url setting.
 */
val networkModule = module {

    // A single is built once per Koin start, so the Retrofit instance and its client are shared by
    // every caller.
    single {
        // Retrofit rejects a base URL that does not end in a slash.
        Retrofit.Builder()
            .baseUrl(androidContext().getString(R.string.base_url))
            .client(OkHttpClient.Builder().build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(CyrivikApi::class.java)
    }
}
