/*
 * Immutable screen state, where an errorRes of -1 means no error message.
 */
package com.cyrivik.dashboard.ui.editprofile

data class EditProfileViewState(
  val loading: Boolean = false,
  val success: Boolean = false,
  val errorRes: Int = -1,
  val unauthorized: Boolean = false
)
