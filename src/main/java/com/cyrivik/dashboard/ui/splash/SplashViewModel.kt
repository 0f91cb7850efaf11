/*
 * Splash screen view model holding a repository; it declares no members of its own.
 */
package com.cyrivik.dashboard.ui.splash

import com.cyrivik.dashboard.data.repository.BaseRepository
import com.cyrivik.dashboard.ui.base.BaseViewModel

class SplashViewModel(private val repository: BaseRepository) : BaseViewModel() {


}
