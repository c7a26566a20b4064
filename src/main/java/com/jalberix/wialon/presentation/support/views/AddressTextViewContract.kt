/*
 * Pairs the address view with its presenter: the presenter takes a position to resolve, and it
 * answers by calling updateAddress with styled text.
 */
package com.jalberix.wialon.presentation.support.views

import android.text.Spanned
import com.jalberix.wialon.domain.entities.Position
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class AddressTextViewContract {

    interface ContractView : MvpView {
        fun updateAddress(address: Spanned)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun resolveAddress(position: Position, isAddressOny: Boolean = false)
    }
}
