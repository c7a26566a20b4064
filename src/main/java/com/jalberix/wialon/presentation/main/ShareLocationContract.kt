/*
 * Declares the view and presenter pair for sharing unit locations: the view asks for a locator
 * link for some unit ids, and the presenter returns the url.
 */
package com.jalberix.wialon.presentation.main

import com.jalberix.wialon.presentation.BaseMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface ShareLocationContract {

    interface ContractView : BaseMvpView {
        /**
         * An empty url means the link could not be made.
         */
        fun onLocatorUrlCreated(url: String)
    }

    interface Presenter : MvpPresenter<ContractView> {
        /**
         * time is how long the link stays valid, in seconds.
         */
        fun createLocatorUrl(time: Long, ids: LongArray)
    }
}
