/*
 * Keeps no view state: restoring returns the same instance, saving writes nothing to the bundle,
 * and applying changes nothing on the view.
 */
package com.jalberix.wialon.presentation.main.units.history

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class UnitHistoryViewState : RestorableViewState<UnitHistoryContract.ContractView> {

    override fun restoreInstanceState(`in`: Bundle?): RestorableViewState<UnitHistoryContract.ContractView> {
        return this
    }

    override fun apply(contractView: UnitHistoryContract.ContractView?, retained: Boolean) {
    }

    override fun saveInstanceState(out: Bundle) {
    }

}
