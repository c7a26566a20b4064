/*
 * Presents the single-login screen. It adds an account or logs in with an auth hash through use
 * cases and reports the outcome to the view, while navigation requests pass straight to the
 * navigator. After a successful hash login it runs post-initialization, and only if that also
 * succeeds does it go to the root screen.
 */
package com.jalberix.wialon.presentation.login

import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppAccount
import com.jalberix.wialon.domain.interactor.PostInitialization
import com.jalberix.wialon.domain.interactor.auth.AddAccount
import com.jalberix.wialon.domain.interactor.auth.LoginWithAuthHash
import com.jalberix.wialon.presentation.AppNavigator
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class SingleLoginPresenter @Inject constructor(
    private val addAccountUi: AddAccount,
    private val navigator: AppNavigator,
    private val loginWithAuthHash: LoginWithAuthHash,
    private val postInitialization: PostInitialization
) : MvpBasePresenter<SingleLoginContract.ContractView>(), SingleLoginContract.Presenter {

    override fun addAccount() {
        // The first lambda receives the Failure and the second the added AppAccount; either one
        // reaches the view only while a view is attached.
        addAccountUi.execute { result ->
            result.either(handleAccountFailure(), handleAccountSuccess())
        }
    }

    private fun handleAccountFailure(): (Failure) -> Unit = {
        ifViewAttached {
            it.onAccountNotAdded()
        }
    }

    private fun handleAccountSuccess(): (AppAccount) -> Unit = {
        ifViewAttached {
            it.login()
        }
    }

    override fun goToRoot() {
        navigator.goToRoot()
    }

    override fun goToLoginScreen(isActiveLogin: Boolean) {
        navigator.goToLoginScreen(isActiveLogin)
    }

    override fun goToHelpView() {
        navigator.goToHelpView()
    }

    override fun loginWithAuthHash(authHash: String) {
        loginWithAuthHash.params(authHash)
            .execute { result ->
                result.either(handleFailure(), handleSuccess())
            }
    }

    /**
     * A post-initialization failure is ignored and leaves the user on this screen; only its
     * success navigates to root.
     */
    private fun handleSuccess(): (Unit) -> Unit = {
        postInitialization.execute { result ->
            result.either({}, { goToRoot() })
        }
    }

    private fun handleFailure(): (Failure) -> Unit = {

    }
}
