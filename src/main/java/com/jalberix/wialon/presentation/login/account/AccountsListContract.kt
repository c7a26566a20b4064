/*
 * Defines the Mosby MVP contract for the account list screen. The view receives loaded accounts,
 * progress changes and login or logout outcomes, and the presenter handles listing, logging in,
 * adding, removing and logging out accounts.
 */
package com.jalberix.wialon.presentation.login.account

import android.accounts.Account
import com.jalberix.wialon.domain.interactor.localexpiration.LocalExpirationInfo
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

interface AccountsListContract {
    interface ContractView : MvpView {
        fun accessDenied()

        fun localExpired(localExpirationInfo: LocalExpirationInfo? = null)

        fun tryLogin()

        fun removeSuccess(isSame: Boolean)

        fun showProgress(accountName: String)

        fun login()

        fun onAccountsListLoaded(accounts: List<Account>)

        fun onAccountNotAdded()

        fun onLogoutSuccess()

        fun onLoginSuccess()

        fun stopProgress()
    }

    /**
     * Default argument values declared here apply to calls made through this interface, and
     * implementations cannot redeclare them on their overrides.
     */
    interface Presenter : MvpPresenter<ContractView> {
        fun loginByActiveAccountName()

        fun remove(item: Account)

        fun logout(isSilent: Boolean = false)

        fun getAccounts(showCurrentUser: Boolean = true)

        fun login(account: Account, showCurrentUser: Boolean = true)

        fun addAccount(accountName: String? = null, showCurrentUser: Boolean = true)

        fun goToRoot()
    }
}
