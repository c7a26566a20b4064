/*
 * Defines the splash screen's MVP contract. The presenter checks the session, accounts or an
 * auth-hash login, then answers through view callbacks, which the controller turns back into
 * presenter navigation calls, such as showSingleLoginController leading to goToSingleLogin.
 */
package com.jalberix.wialon.presentation.login

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

interface SplashContract {
    interface ContractView : MvpView {
        fun showAccountsList()
        fun showAccountsListActiveLogin()
        fun showSingleLoginController()
        fun onFirstStart()
        fun onSessionValid()
        fun onUnknownError()
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun checkSession()
        fun getAccounts()
        fun goToAccountsList(isFirstStart: Boolean)
        fun goToAccountsListActiveLogin()
        fun goToSingleLogin(isFirstStart: Boolean)
        fun goToRoot()
        fun isFirstStart()
        fun loginWithAuthHash(authHash: String)
        fun checkFontScaleEventSent(scaleFactor: Float?)
    }
}
