/*
 * Shows the device's accounts in a RecyclerView through AccountsAdapter and passes user actions
 * (sign in, log out, pick or remove an account) to the presenter. The presenter reports back
 * through the ContractView callbacks, which toggle row progress, show errors or dialogs, and swap
 * the screen. A StateList mode and a showCurrentUser flag are kept in args, so both survive
 * recreation. When a restored or logging view state comes back, isRestored is set and the login by
 * active account name is held until the next onAttach.
 */
package com.jalberix.wialon.presentation.login.account

import android.accounts.Account
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bluelinelabs.conductor.Controller
import com.google.firebase.FirebaseApp
import com.jalberix.wialon.R
import com.jalberix.wialon.data.BuildConfigProperties
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.databinding.ControllerAccountsListBinding
import com.jalberix.wialon.domain.interactor.localexpiration.LocalExpirationInfo
import com.jalberix.wialon.firebase.FirestoreLogger
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.login.CommonLoginController
import com.jalberix.wialon.presentation.login.SingleLoginController
import com.jalberix.wialon.presentation.settings.logout.LogoutController
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.common.showOkDialog
import com.jalberix.wialon.presentation.support.common.showYesNoDialog

class AccountsListController : BaseViewStateController<AccountsListContract.ContractView, AccountsListContract.Presenter, AccountsListState>, AccountsListContract.ContractView {

    /**
     * Keys for the controller's args Bundle; the Bundle constructor reads back exactly what the
     * other constructor writes under them.
     */
    private val ARG_LOGIN_ACTIVE_ACCOUNT = ".arg_login_active_account"
    private val ARG_SHOW_CURRENT = ".arg_show_current"

    private lateinit var binding: ControllerAccountsListBinding

    companion object {
        enum class StateList(val value: Int) {
            LIST(0),
            NEW_LOGIN(1),
            ACTIVE_LOGIN(2),
            SHOW_LOGOUT(3);

            companion object {
                /**
                 * `first` throws NoSuchElementException when no constant has the given value.
                 */
                fun fromInt(value: Int) = values().first { it.value == value }
            }
        }
    }

    private val adapter = AccountsAdapter()

    internal var showCurrentUser : Boolean = true

    private lateinit var loginActiveAccount: StateList

    private var isRestored = false

    constructor(args: Bundle) : super(args) {
        // The args must hold an Int under this key; a missing value makes the `as Int` cast throw.
        loginActiveAccount = StateList.fromInt(args.get(ARG_LOGIN_ACTIVE_ACCOUNT) as Int)
        showCurrentUser = args.getBoolean(ARG_SHOW_CURRENT)
    }

    /**
     * With the defaults this is a plain list that shows the current user and has no target
     * controller.
     */
    constructor(loginActiveAccount:StateList = StateList.LIST, targetController: Controller? = null, showCurrentUser:Boolean = true) : super() {
        this.loginActiveAccount = loginActiveAccount
        this.showCurrentUser = showCurrentUser
        args.putInt(ARG_LOGIN_ACTIVE_ACCOUNT, loginActiveAccount.value)
        args.putBoolean(ARG_SHOW_CURRENT, showCurrentUser)
        this.targetController = targetController
    }

    override fun onNewViewStateInstance() {
        presenter.getAccounts(showCurrentUser)
    }

    /**
     * With no accounts and showCurrentUser true, the whole screen is replaced by
     * SingleLoginController; with false, the list just stays empty. If there are accounts and
     * showCurrentUser is true, the login for the current mode starts.
     */
    override fun onAccountsListLoaded(accounts: List<Account>) {
        if (accounts.isEmpty() && showCurrentUser) {
            showFullScreen(SingleLoginController(), false)
        } else {
            adapter.setData(accounts)
            if (showCurrentUser) {
                login()
            }
        }
    }

    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        super.onRestoreViewState(view, savedViewState)
        // Accounts are loaded again after a restore, and the flag holds the login until the view
        // is attached.
        presenter.getAccounts(showCurrentUser)
        isRestored = true
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // The flag is cleared before the login call, so each restore or tryLogin leads to one
        // login attempt.
        if (isRestored) {
            isRestored = false
            presenter.loginByActiveAccountName()
        }
    }

    override fun login() {
        // Only ACTIVE_LOGIN and NEW_LOGIN make a presenter call; LIST and SHOW_LOGOUT just show
        // the list.
        when (loginActiveAccount) {
            StateList.LIST -> return
            StateList.ACTIVE_LOGIN -> presenter.loginByActiveAccountName()
            StateList.NEW_LOGIN -> presenter.addAccount()
            StateList.SHOW_LOGOUT -> return
        }
    }

    /**
     * Called from AccountsListState.apply when the saved state was logging; the login itself
     * happens in onAttach.
     */
    override fun tryLogin() {
        isRestored = true
    }

    override fun createPresenter() = component.accountsListPresenter()

    override fun createViewState() = AccountsListState()

    override fun showProgress(accountName: String) {
        // binding belongs to the inflated view, so nothing is touched while detached; the list is
        // disabled while one row shows progress.
        if (this.view == null) return
        binding.recyclerView.isEnabled = false
        adapter.showProgress(accountName)
    }

    override fun stopProgress() {
        if (this.view == null) return

        binding.recyclerView.isEnabled = true
        adapter.stopProgress()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {

        binding = ControllerAccountsListBinding.inflate(inflater, container, false)

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AccountsListController.adapter
        }

        val listener = ItemListener()
        adapter.setOnItemClickListener(listener)
        adapter.setOnItemRemoveClickListener(listener)

        return binding.root
    }

    fun signIn() {
        // Only the error hiding depends on the network; the presenter call below always runs.
        ifNetworkAvailable {
            (activity!! as MainActivity).hideError()
        }
        presenter.addAccount(null, showCurrentUser)
    }

    fun logout() {
        ifNetworkAvailable {
            (activity!! as MainActivity).hideError()
        }
        presenter.logout()
    }

    override fun accessDenied() {
        (activity!! as MainActivity).showError(resources!!.getString(R.string.access_denied))
        stopProgress()
    }

    override fun onLoginSuccess() {
        stopProgress()
        presenter.goToRoot()
    }

    override fun onAccountNotAdded() {
    }

    override fun onLogoutSuccess() {
        showFullScreen(CommonLoginController(StateList.LIST), false)
    }

    override fun removeSuccess(isSame: Boolean) {
        // Removing the account in use while hosted in LogoutController counts as a logout; any
        // other removal reloads the list.
        if (isSame && parentController is LogoutController) {
            onLogoutSuccess()
        } else {
            presenter.getAccounts(showCurrentUser)
        }
    }

    override fun localExpired(localExpirationInfo: LocalExpirationInfo?) {
        // The expiration is logged to Firestore only if the info is non-null and some FirebaseApp
        // is initialised; the API host is sent without its http or https scheme.
        localExpirationInfo?.let {
            if (FirebaseApp.getApps(activity!!).isNotEmpty()) {
                FirestoreLogger.createCollection(
                        UrlSource.getMainApiUrl().replace("http://", "").replace("https://", ""),
                        localExpirationInfo,
                        BuildConfigProperties.getAjaxVersion(),
                        BuildConfigProperties.getLocalVersion(),
                        false
                )
            }
        }

        stopProgress()

        // Confirming the dialog goes to CommonLoginController, just as after a logout.
        activity?.let {
            showOkDialog(it, activity!!.getString(R.string.local_expiried)) {
                onLogoutSuccess()
            }
        }
    }

    /**
     * One instance handles both row clicks and remove clicks, and each handler runs only when the
     * network is available.
     */
    inner class ItemListener : OnItemClickListener<Account>, AccountViewHolder.OnItemRemoveClickListener {
        override fun onItemRemoveClick(item: Account, v: View, position: Int) = ifNetworkAvailable {
            activity?.let {
                val message = it.getString(R.string.really_delete_account)
                // The account is removed only after the user confirms the dialog.
                showYesNoDialog(it, message, {
                    presenter.remove(item)
                })
            }
        }

        override fun onItemClick(item: Account, v: View, position: Int) = ifNetworkAvailable {
            (activity!! as MainActivity).hideError()
            presenter.login(item, showCurrentUser)
        }
    }

}
