/*
 * Maps priority numbers 5 down to 1 to named levels; unknown numbers, and strings that don't parse
 * as integers, resolve to UNDEFINED.
 */
package com.cyrivik.dashboard.utils.widgets

enum class TicketPriority(val value:Int) {

    CRITICAL(5),
    HIGH(4),
    MEDIUM(3),
    LOW(2),
    UNDEFINED(1);

    companion object {
        private val map = values().associateBy { it.value }
        fun fromInt(type: Int) = map[type] ?: UNDEFINED
        fun fromString(value: String) = map[value.toIntOrNull() ?: 1] ?: UNDEFINED
    }

}
