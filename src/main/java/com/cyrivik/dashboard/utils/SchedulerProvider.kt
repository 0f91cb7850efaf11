package com.cyrivik.dashboard.utils

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * IO for network and disk work, UI for delivering results on the main thread. Read on each use,
 * so scheduler hooks set in RxJavaPlugins or RxAndroidPlugins apply.
 */
object SchedulerProvider {
    val IO: Scheduler
        get() = Schedulers.io()

    val UI: Scheduler
        get() = AndroidSchedulers.mainThread()
}
