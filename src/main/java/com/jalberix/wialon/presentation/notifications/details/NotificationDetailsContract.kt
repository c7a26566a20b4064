/*
 * MVP contract: the view adds nothing to BaseMvpView, and the presenter only reacts to back
 * navigation.
 */
package com.jalberix.wialon.presentation.notifications.details

import com.jalberix.wialon.presentation.BaseMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

/**
 * Contract between the details screen of a notification message without a position and its
 * presenter.
 */
interface NotificationDetailsContract {

    interface ContractView : BaseMvpView

    interface Presenter : MvpPresenter<ContractView> {

        fun onBackPressed()
    }
}
