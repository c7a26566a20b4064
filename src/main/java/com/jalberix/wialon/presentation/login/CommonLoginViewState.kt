/*
 * Restorable view state for the common login view that holds no data. Applying and saving do
 * nothing, and restoring returns this same instance.
 */
package com.jalberix.wialon.presentation.login

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class CommonLoginViewState :
        RestorableViewState<CommonLoginContract.ContractView> {

    override fun apply(view: CommonLoginContract.ContractView?, retained: Boolean) {
    }

    override fun saveInstanceState(out: Bundle) {
    }

    override fun restoreInstanceState(`in`: Bundle?) = this
}
