/*
 * Shared string constants, mostly key names such as intent extras, plus a contact address.
 */
package com.cyrivik.dashboard.utils

val CURRENT_TAB = "current_tab"

val USER_PROFILE: String = "profile_info"

val INTENT_TICKET: String = "ticket"

val INTENT_TICKET_ID: String = "ticket_id"

val INTENT_TICKET_TITLE: String = "ticket_title"

val SCREENSHOTS: String = "screenshots"

val CYRIVIK_MAIL = "info@mail.example"
