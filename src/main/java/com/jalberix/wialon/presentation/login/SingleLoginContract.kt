/*
 * Declares the single-login view and presenter pair. The view receives login outcomes and login
 * requests, and the presenter adds accounts, logs in by auth hash and navigates between screens.
 */
package com.jalberix.wialon.presentation.login

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

interface SingleLoginContract {

    interface ContractView : MvpView {
        fun login()
        fun tryLogin()
        fun onLoginSuccess()
        fun onLoginFailure()
        fun onAccountNotAdded()
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun addAccount()
        fun loginWithAuthHash(authHash: String)
        fun goToLoginScreen(isActiveLogin: Boolean)
        fun goToRoot()
        fun goToHelpView()
    }
}
