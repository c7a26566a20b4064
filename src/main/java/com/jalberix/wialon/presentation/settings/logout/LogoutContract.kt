/*
 * Declares the MVP view and presenter types for the logout screen as plain Mosby base interfaces,
 * with no calls added.
 */
package com.jalberix.wialon.presentation.settings.logout

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Contract of the logout screen: the accounts list it hosts does the work, so neither side has
 * members of its own.
 */
interface LogoutContract {

    interface ContractView : MvpView

    interface Presenter : MvpPresenter<ContractView>
}
