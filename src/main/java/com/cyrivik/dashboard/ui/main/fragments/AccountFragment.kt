/*
 * Shows the signed-in user's account by observing AccountViewState and switching flipper_account
 * between loading, error and account panels, then filling in name, email, avatar and the apps
 * list. Click listeners are wired in onViewCreated, and the observer is added in
 * onActivityCreated, so the views exist before any state is drawn. Tapping an app stores its id
 * through the view model and relaunches MainActivity. Logging out, or an UNAUTHORIZED error,
 * clears the task and opens LoginActivity.
 */
package com.cyrivik.dashboard.ui.main.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.cyrivik.dashboard.R
import com.cyrivik.dashboard.data.remote.NetworkErrorTypes
import com.cyrivik.dashboard.data.usecase.userAccount.AccountUiModel
import com.cyrivik.dashboard.ui.base.BaseFragment
import com.cyrivik.dashboard.ui.editprofile.EditProfileActivity
import com.cyrivik.dashboard.ui.login.LoginActivity
import com.cyrivik.dashboard.ui.main.MainActivity
import com.cyrivik.dashboard.ui.main.fragments.viewmodel.AccountViewModel
import com.cyrivik.dashboard.ui.main.fragments.viewmodel.AccountViewState
import com.cyrivik.dashboard.utils.USER_PROFILE

import kotlinx.android.synthetic.main.fragment_account.*

import org.jetbrains.anko.intentFor
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountFragment : BaseFragment() {
    companion object {
        val TAG: String = AccountFragment::class.java.simpleName

        fun newInstance(): AccountFragment {
            return AccountFragment()
        }
    }

    /** VIEW MODEL  */
    val viewModel by viewModel<AccountViewModel>()

    /**
     * Created with the fragment, so with retainInstance set it outlives configuration changes and
     * is reattached to each new RecyclerView in setupAppsList.
     */
    val appsAdapter =
        ApplicationsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tv_edit_profile.setOnClickListener { 
            // Sends whatever account was last delivered; this is null if no state with a
            // userAccount has arrived yet.
            startActivity(context?.intentFor<EditProfileActivity>(
                USER_PROFILE to viewModel.accountViewState.value?.userAccount
            ))
        }
        setupAppsList()
        setupLogout()
    }

    /**
     * Logout runs in the view model before navigation. NEW_TASK with CLEAR_TASK empties the back
     * stack, so Back cannot return to this screen.
     */
    private fun setupLogout() {
        card_logout.setOnClickListener {
            viewModel.logout()
            startActivity(requireActivity().intentFor<LoginActivity>().apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            })
            requireActivity().finish()
        }
    }

    private fun setupAppsList() {
        // The id is stored before MainActivity is started and the current activity is finished, so
        // the new instance can pick up the selected app.
        appsAdapter.onApplicationClicked = { appId ->
            viewModel.setCurrentAppId(appId)
            startActivity(requireActivity().intentFor<MainActivity>())
            activity?.finish()
        }
        rv_applications.apply {
            adapter = appsAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
            )
        }
    }

    /**
     * Branch order sets priority: loading beats error, and error beats account. For example, a
     * state with isLoading true and an errorType shows the loading panel. A state with none of
     * them set leaves the flipper on its previous child.
     */
    private fun renderViewState(accountViewState: AccountViewState) = when {
        accountViewState.isLoading ->
            flipper_account.displayedChild = AccountViews.LOADING.value
        accountViewState.errorType != null -> {
            flipper_account.displayedChild = AccountViews.ERROR.value
            accountViewState.errorType?.let {
                when(it){
                    NetworkErrorTypes.CONNECTION_ERROR -> {
                        tv_errors_subtitle.text = getString(R.string.check_connection_then_pull)
                    }
                    NetworkErrorTypes.SERVER_ERROR -> {
                        tv_errors_subtitle.text = getString(R.string.try_again_using_pull)
                    }
                    // This shares the server-error subtitle, then leaves the screen the same way
                    // setupLogout does.
                    NetworkErrorTypes.UNAUTHORIZED -> {
                        tv_errors_subtitle.text = getString(R.string.try_again_using_pull)
                        // A refused token also logs out and sends the user to LoginActivity once
                        // the subtitle is set.
                        viewModel.logout()
                        startActivity(requireActivity().intentFor<LoginActivity>().apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        })
                        requireActivity().finish()
                    }
                }
            }
        }
        accountViewState.userAccount != null -> {
            flipper_account.displayedChild = AccountViews.ACCOUNT_INFO.value
            accountViewState.userAccount?.let { renderUserAccount(it) }
        }
        else -> {
        }
    }

    /**
     * Glide is bound to this fragment's lifecycle, and the ic_account placeholder shows until the
     * image loads. submitList lets the adapter diff the new apps against the current rows.
     */
    private fun renderUserAccount(userAccount: AccountUiModel) {
        tv_name.text = userAccount.userName
        tv_email.text = userAccount.userEmail
        Glide
            .with(this)
            .load(userAccount.userImage)
            .circleCrop()
            .placeholder(R.drawable.ic_account)
            .into(iv_account)

        appsAdapter.submitList(userAccount.userApps)
    }


    /**
     * The values are child indexes of flipper_account, so they must follow the child order in
     * fragment_account.
     */
    enum class AccountViews(val value: Int) {
        ACCOUNT_INFO(0),
        LOADING(1),
        ERROR(2);
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Because the observer is tied to viewLifecycleOwner, it is dropped when the view is
        // destroyed. LiveData hands the latest state to the new observer, so a recreated view is
        // redrawn at once.
        viewModel.accountViewState.observe(viewLifecycleOwner, Observer {
            renderViewState(it)
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This keeps the fragment instance, and with it appsAdapter, across configuration changes.
        retainInstance = true
        return inflater.inflate(R.layout.fragment_account, container, false)
    }

    /**
     * State is observed in onActivityCreated instead.
     */
    override fun observeOnVm() {

    }
}
