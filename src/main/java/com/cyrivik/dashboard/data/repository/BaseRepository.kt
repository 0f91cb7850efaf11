/*
 * Shares one Koin-provided preference store and API client among repositories. It exposes the
 * selected application id, the auth token, the language and four ticket filter selections. Each
 * filter is kept as an int list under its own preference key. compositeDisposable is public so
 * that subscriptions can be added to it and dropped together by cancel().
 */
package com.cyrivik.dashboard.data.repository

import com.cyrivik.dashboard.data.local.prefs.KEY_AUTHORIZATION
import com.cyrivik.dashboard.data.local.prefs.KEY_FILTER_ASSIGNEES
import com.cyrivik.dashboard.data.local.prefs.KEY_FILTER_PRIORITY
import com.cyrivik.dashboard.data.local.prefs.KEY_FILTER_STATUS
import com.cyrivik.dashboard.data.local.prefs.KEY_FILTER_TAGS
import com.cyrivik.dashboard.data.local.prefs.KEY_LANG
import com.cyrivik.dashboard.data.local.prefs.KEY_SELECTED_APP
import com.cyrivik.dashboard.data.local.prefs.PreferenceHelper
import com.cyrivik.dashboard.data.remote.CyrivikApi

import io.reactivex.disposables.CompositeDisposable

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

/**
 * Koin supplies preferenceHelper and cyrivikApi lazily, on first access.
 */
open class BaseRepository : KoinComponent {
    private val preferenceHelper: PreferenceHelper by inject()
    private val cyrivikApi: CyrivikApi by inject()

    /**
     * Reading preferenceHelper here resolves the lazy injection during construction. The id and
     * the token are captured only once, so a later login or application switch is seen only by
     * repositories created afterwards.
     */
    private val applicationId = preferenceHelper.getInt(KEY_SELECTED_APP)
    private val token: String = preferenceHelper.getString(KEY_AUTHORIZATION) ?: ""

    fun getApplicationId() = applicationId
    fun getToken() = token

    val compositeDisposable = CompositeDisposable()

    /**
     * clear() disposes every added subscription but keeps the container usable, unlike dispose(),
     * so new requests can be added after cancelling.
     */
    fun cancel() {
        compositeDisposable.clear()
    }


    /**
     * Reads preferences afresh instead of the cached token field, so it reflects saveAuthorization
     * calls made after construction. The safe call makes the result null when getString returns
     * null.
     */
    fun isLoggedIn(): Boolean? {
        return preferenceHelper.getString(KEY_AUTHORIZATION, "")?.isNotBlank()
    }

    /**
     * Writes only to preferences, so this instance's token field keeps the value read at
     * construction.
     */
    open fun saveAuthorization(token: String) {
        preferenceHelper.saveString(KEY_AUTHORIZATION, token)
    }

    fun getLang(): String? {
        return preferenceHelper.getString(KEY_LANG, "en")
    }

    /**
     * Each setter replaces the whole stored list for its key rather than merging with the old one.
     */
    fun setStatusFilters(status: List<Int>) {
        preferenceHelper.saveIntList(KEY_FILTER_STATUS, status)
    }

    fun getStatusFilters(): List<Int> {
        return preferenceHelper.retrieveIntList(KEY_FILTER_STATUS)
    }

    fun setPriorityFilters(priorities: List<Int>) {
        preferenceHelper.saveIntList(KEY_FILTER_PRIORITY, priorities)
    }

    fun getPriorityFilters(): List<Int> {
        return preferenceHelper.retrieveIntList(KEY_FILTER_PRIORITY)
    }

    fun setTagsFilters(tags: List<Int>) {
        preferenceHelper.saveIntList(KEY_FILTER_TAGS, tags)
    }

    fun getTagFilters(): List<Int> {
        return preferenceHelper.retrieveIntList(KEY_FILTER_TAGS)
    }

    fun setAssigneesFilters(assignees: List<Int>) {
        preferenceHelper.saveIntList(KEY_FILTER_ASSIGNEES, assignees)
    }

    fun getAssigneeFilters(): List<Int> {
        return preferenceHelper.retrieveIntList(KEY_FILTER_ASSIGNEES)
    }


}
