/*
 * Declares the view and presenter pair for the login screen; the view has no callbacks of its own.
 */
package com.jalberix.wialon.presentation.login

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * The login screen that holds the account list; besides the list it can log in with an auth
 * hash.
 */
interface CommonLoginContract {
    interface ContractView : MvpView

    interface Presenter : MvpPresenter<ContractView> {
        fun loginWithAuthHash(authHash: String)
    }
}
