/*
 * Declares the Koin dependency graph that builds the app's repositories, data sources, use cases,
 * view models and list adapters. Every entry is a factory, so each injection gets a fresh instance
 * and nothing in this module is shared as a singleton. Constructor arguments come from get(),
 * which Koin resolves by parameter type only when the instance is requested. A missing or
 * ambiguous definition therefore fails at runtime, not at compile time.
 */
package com.cyrivik.dashboard.injection

import com.cyrivik.dashboard.data.repository.BaseRepository
import com.cyrivik.dashboard.data.repository.chat.ChatDataSource
import com.cyrivik.dashboard.data.repository.chat.ChatRepository
import com.cyrivik.dashboard.data.repository.filters.model.FiltersRepository
import com.cyrivik.dashboard.data.repository.notifications.NotificationsRepository
import com.cyrivik.dashboard.data.repository.ticket.TicketRepository
import com.cyrivik.dashboard.data.repository.ticket.TicketsDataSource
import com.cyrivik.dashboard.data.repository.user.AccountRepository
import com.cyrivik.dashboard.data.repository.user.UserRepository
import com.cyrivik.dashboard.data.usecase.chat.ChatUseCase
import com.cyrivik.dashboard.data.usecase.editProfile.EditProfileUseCase
import com.cyrivik.dashboard.data.usecase.tickets.TicketUseCase
import com.cyrivik.dashboard.data.usecase.userAccount.AccountUseCase
import com.cyrivik.dashboard.ui.base.BaseViewModel
import com.cyrivik.dashboard.ui.editprofile.EditProfileVM
import com.cyrivik.dashboard.ui.forgetpassword.ForgetPasswordVM
import com.cyrivik.dashboard.ui.login.LoginViewModel
import com.cyrivik.dashboard.ui.main.bottomsheets.FilterVM
import com.cyrivik.dashboard.ui.main.bottomsheets.FiltersAdapter
import com.cyrivik.dashboard.ui.main.fragments.TicketsAdapter
import com.cyrivik.dashboard.ui.main.fragments.viewmodel.AccountViewModel
import com.cyrivik.dashboard.ui.main.fragments.viewmodel.NotificationsViewModel
import com.cyrivik.dashboard.ui.main.fragments.viewmodel.TicketsViewModel
import com.cyrivik.dashboard.ui.splash.SplashViewModel
import com.cyrivik.dashboard.ui.ticket.ChatAdapter
import com.cyrivik.dashboard.ui.ticket.ChatViewModel
import com.cyrivik.dashboard.ui.ticket.SavedRepliesAdapter
import com.cyrivik.dashboard.ui.ticketinfo.TicketInfoActivity
import com.cyrivik.dashboard.ui.ticketinfo.TicketInfoPagerAdapter
import com.cyrivik.dashboard.ui.ticketinfo.TicketVM
import com.cyrivik.dashboard.ui.ticketinfo.fragments.LogsAdapter
import com.cyrivik.dashboard.ui.ticketinfo.fragments.ScreenshotsAdapter
import org.koin.dsl.module.module

/**
 * These definitions take effect only once this module is loaded into Koin at startup, before
 * anything injects these types.
 */
val mainModule = module {

    factory {   BaseRepository() }
    // Each get() is a separate lookup matched to the type of its constructor parameter, so the two
    // arguments can resolve to different types.
    factory {   UserRepository(get(), get()) }
    factory {   TicketRepository(get(), get())}
    factory {   TicketsDataSource(get(), get())}
    factory {   ChatDataSource(get(), get())}
    factory {   FiltersRepository(get(), get())}
    factory {   AccountRepository(get(), get())}
    factory {   NotificationsRepository(get(), get())}
    factory {   ChatRepository(get())}

    factory {   AccountUseCase(get())}
    factory {   EditProfileUseCase(get())}
    factory {   ChatUseCase(get())}

    // Koin builds a new view model on every request here, so keeping one across configuration
    // changes is left to whoever requests it.
    factory {   BaseViewModel()}
    factory {   SplashViewModel(get())}
    factory {   LoginViewModel(get())}
    factory {   TicketsViewModel(get(), get())}
    factory {   NotificationsViewModel(get())}
    factory {   ChatViewModel(get())}
    factory {   FilterVM(get())}
    factory {   ForgetPasswordVM(get())}
    factory {   TicketVM(get())}
    factory {   AccountViewModel(get())}
    factory {   EditProfileVM(get())}

    // None of the adapters take constructor arguments, and each request creates a new one, so
    // screens never share an adapter's list state.
    factory {   TicketsAdapter()}
    factory {   ChatAdapter()}
    factory {   FiltersAdapter()}
    factory {   ScreenshotsAdapter()}
    factory {   LogsAdapter()}
    factory {   SavedRepliesAdapter()}
    // The caller must supply the activity as a definition parameter, for example
    // parametersOf(this); resolving without it fails when the parameter is destructured.
    factory { (activity: TicketInfoActivity) ->  TicketInfoPagerAdapter(activity)}
    factory {   TicketUseCase(get())}

}
