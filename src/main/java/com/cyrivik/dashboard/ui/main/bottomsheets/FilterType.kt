/*
 * FilterType values are the keys of the sheet's per-type selection map.
 */
package com.cyrivik.dashboard.ui.main.bottomsheets

enum class FilterType {
    STATUS, PRIORITY, TAGS, ASSIGNEES
}
