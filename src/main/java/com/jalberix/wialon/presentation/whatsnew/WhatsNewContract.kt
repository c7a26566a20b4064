/*
 * Pairs a view with one callback, onRestored, and a presenter that declares nothing beyond
 * MvpPresenter.
 */
package com.jalberix.wialon.presentation.whatsnew

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * The "what's new" screen only shows the items of this version; closing it goes back.
 */
interface WhatsNewContract {
    interface ContractView : MvpView {
        fun onRestored()
    }

    interface Presenter : MvpPresenter<ContractView>
}
