/*
 * Shows a logout screen that hosts an accounts list inside a nested child router and passes its
 * two button clicks on to that list. The user name and list mode are kept in the controller's args
 * Bundle, so the Bundle constructor can rebuild the same screen when Conductor restores it.
 * onCreateView inflates the binding and wires the buttons. It then either installs the list as the
 * child root or adopts the list the router already holds.
 */
package com.jalberix.wialon.presentation.settings.logout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerLogoutBinding
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.login.account.AccountsListController
import com.jalberix.wialon.presentation.login.account.AccountsListController.Companion.StateList

class LogoutController : BaseViewStateController<LogoutContract.ContractView,
        LogoutContract.Presenter, LogoutViewState>, LogoutContract.ContractView {

    /**
     * Keys into args that both constructors and onCreateView read back.
     */
    private val ARG_USER_NAME = ".arg_user_name"
    private val ARG_LOGIN_ACTIVE_ACCOUNT = ".arg_login_active_account"

    /**
     * Nullable and reassigned in onCreateView, so the button handlers always call through
     * whichever instance the child router currently shows.
     */
    var accountsListController: AccountsListController? = null
    private lateinit var binding: ControllerLogoutBinding

    constructor(userName: String,
                loginActiveAccount: StateList = StateList.LIST) : super() {
        // Stored as the enum ordinal and turned back with StateList.fromInt, so reordering
        // StateList changes what saved Bundles restore to.
        args.putInt(ARG_LOGIN_ACTIVE_ACCOUNT, loginActiveAccount.ordinal)
        args.putString(ARG_USER_NAME, userName)
        accountsListController = AccountsListController(
                StateList.fromInt(args[ARG_LOGIN_ACTIVE_ACCOUNT] as Int), showCurrentUser = false)
    }

    constructor(args: Bundle) : super(args) {
        // The cast throws if the Bundle lacks the mode key.
        accountsListController = AccountsListController(
                StateList.fromInt(args[ARG_LOGIN_ACTIVE_ACCOUNT] as Int), showCurrentUser = false)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup,
                              savedViewState: Bundle?): View {

        binding = ControllerLogoutBinding.inflate(inflater, container, false)

        binding.signInButton.text = activity?.getString(R.string.button_sign_in)

        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        binding.btnAddAccount.setOnClickListener {
            onAddAccountClick()
        }

        // The button labelled with button_sign_in runs logout on the accounts list.
        binding.signInButton.setOnClickListener {
            onLogoutClick()
        }

        // Throws if the Bundle carries no user name string.
        binding.toolbar.title = args[ARG_USER_NAME] as String

        // With setPopsLastView(false), the router does not pop the accounts list when it is the
        // only child.
        val childRouter = getChildRouter(binding.nestedScrollView as ViewGroup)
                .setPopsLastView(false)

        if (!childRouter.hasRootController()) {
            childRouter.setRoot(RouterTransaction.with(accountsListController as Controller))
        } else {
            // After a view recreation the child router already holds the accounts list; reuse it
            accountsListController = childRouter.backstack.first().controller as AccountsListController
            childRouter.rebindIfNeeded()
        }

        return binding.root
    }

    private fun onAddAccountClick() {
        accountsListController?.signIn()
    }

    private fun onLogoutClick() {
        accountsListController?.logout()
    }

    override fun createPresenter(): LogoutContract.Presenter {
        return component.logoutPresenter()
    }

    override fun createViewState(): LogoutViewState {
        return LogoutViewState()
    }

    override fun onNewViewStateInstance() {}
}
