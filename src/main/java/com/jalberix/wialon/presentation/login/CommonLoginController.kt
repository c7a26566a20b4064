/*
 * Builds the login screen around a child router that holds the accounts list. On first creation it
 * reads the list mode from the arguments and sets a new AccountsListController as the child root.
 * After a view recreation it takes the existing controller from the child back stack instead of
 * making a new one. The add-account button calls signIn on the list controller it holds.
 */
package com.jalberix.wialon.presentation.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.jalberix.wialon.databinding.ControllerCommonLoginBinding
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.login.account.AccountsListController
import com.jalberix.wialon.presentation.login.account.AccountsListController.Companion.StateList

/**
 * The login screen: the stored accounts in a child router, in the mode given (LIST only shows
 * them, ACTIVE_LOGIN logs in with the active account at once), and a button to add an account.
 */
class CommonLoginController : BaseViewStateController<CommonLoginContract.ContractView,
        CommonLoginContract.Presenter, CommonLoginViewState>, CommonLoginContract.ContractView {

    /**
     * Argument key for the list mode, stored as the mode's Int value.
     */
    private val ARG_STATE_LIST = ".arg_state_list"

    private lateinit var binding: ControllerCommonLoginBinding

    private var accountsListController: AccountsListController? = null

    constructor(stateList: StateList) : super() {
        args.putInt(ARG_STATE_LIST, stateList.value)
    }

    constructor(args: Bundle) : super(args)

    override fun createPresenter(): CommonLoginContract.Presenter = component.commonLoginPresenter()

    override fun createViewState() = CommonLoginViewState()

    override fun onNewViewStateInstance() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerCommonLoginBinding.inflate(inflater, container, false)

        // setPopsLastView(false) keeps the router from popping its last controller, so the list
        // always stays in the container.
        val childRouter = getChildRouter(binding.accountsContainer).setPopsLastView(false)
        if (!childRouter.hasRootController()) {
            // A missing argument falls back to LIST.
            val stateList = StateList.fromInt(args.getInt(ARG_STATE_LIST, StateList.LIST.value))
            val controller = AccountsListController(stateList)
            accountsListController = controller
            childRouter.setRoot(RouterTransaction.with(controller as Controller))
        } else {
            // After a view recreation the child router already holds the list on screen.
            accountsListController = childRouter.backstack.first().controller as? AccountsListController
            // Rebinding attaches the restored child controller's view to the new container.
            childRouter.rebindIfNeeded()
        }

        binding.addAccountButton.setOnClickListener {
            // Nothing happens if no list controller could be found.
            accountsListController?.signIn()
        }

        return binding.root
    }
}
