/*
 * Holds a saved reply's title, description and numeric id.
 */
package com.cyrivik.dashboard.data.usecase.tickets

data class SavedReplyUiModel(
    val title: String,
    val description: String,
    val id:Int
)
