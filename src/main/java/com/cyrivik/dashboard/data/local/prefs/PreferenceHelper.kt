package com.cyrivik.dashboard.data.local.prefs

import android.content.SharedPreferences

const val KEY_AUTHORIZATION = "authorization"
const val KEY_SELECTED_APP = "selected_app"
const val KEY_USER_ACCOUNT = "user_account"
const val KEY_LANG = "lang"
const val KEY_FILTER_STATUS = "filter_status"
const val KEY_FILTER_PRIORITY = "filter_priority"
const val KEY_FILTER_TAGS = "filter_tags"
const val KEY_FILTER_ASSIGNEES = "filter_assignees"

/**
 * Reads and writes the app's settings. Writes use apply(), so a read right after a save already
 * sees the new value while the file is written in the background.
 */
class PreferenceHelper(private val preferences: SharedPreferences) {

    /**
     * A missing key gives default, which is null unless the caller passes one.
     */
    fun getString(key: String, default: String? = null): String? = preferences.getString(key, default)

    fun saveString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    /**
     * A missing key gives 0, the id the app uses for "no application selected".
     */
    fun getInt(key: String, default: Int = 0): Int = preferences.getInt(key, default)

    fun saveInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    /**
     * The list is kept as one comma-joined string, so [1, 4] is stored as "1,4" and [] as "".
     */
    fun saveIntList(key: String, list: List<Int>) = saveString(key, list.joinToString(","))

    /**
     * A missing key or an empty string gives an empty list.
     */
    fun retrieveIntList(key: String): List<Int> =
        getString(key, "").orEmpty().split(",").mapNotNull { it.trim().toIntOrNull() }
}
