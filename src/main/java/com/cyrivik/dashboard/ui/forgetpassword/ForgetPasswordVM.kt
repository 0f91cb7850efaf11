/*
 * Holds the forgot-password email as an observable field that starts empty; the user repository is
 * injected but not called here.
 */
package com.cyrivik.dashboard.ui.forgetpassword

import androidx.databinding.ObservableField
import com.cyrivik.dashboard.data.repository.user.UserRepository
import com.cyrivik.dashboard.ui.base.BaseViewModel

class ForgetPasswordVM(
    private val userRepository : UserRepository
): BaseViewModel(){

    //region input in editText
    val email = ObservableField("")
    //endregion
}
