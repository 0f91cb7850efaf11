/*
 * Formats second-based Unix timestamps as strings, either full date with 12-hour time or time
 * only, in the locale named by lang.
 */
package com.cyrivik.dashboard.utils

import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale

// Timestamps are given in seconds.
fun getFullDateHashed(
    timestamp: Long,
    lang: String = "en"
): String = GregorianCalendar().apply {
    // Seconds become milliseconds: 90 becomes 90000.
    timeInMillis = timestamp * 1000
}.let { SimpleDateFormat("dd-MM-yyyy, hh:mm a", Locale(lang)).format(it.time).toString() }

fun getTimeFromTimeStamp(
    timestamp: Long,
    lang: String = "en"
): String = GregorianCalendar().apply {
    timeInMillis = timestamp * 1000
}.let { SimpleDateFormat("hh:mm a", Locale(lang)).format(it.time).toString() }
