/*
 * Mosby MVP pair for the notification details map screen: the view extends BaseMvpView with a
 * restore callback, and the presenter is a bare MvpPresenter of that view.
 */
package com.jalberix.wialon.presentation.notifications.detailsmap

import com.jalberix.wialon.presentation.BaseMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

/**
 * Contract between the notification details map screen and its presenter. The presenter has no
 * work of its own: the screen shows what it was built with.
 */
interface NotificationDetailsMapContract {

    interface ContractView : BaseMvpView {

        /**
         * Called when the view state is applied to a recreated view.
         */
        fun onRestored()
    }

    interface Presenter : MvpPresenter<ContractView>
}
