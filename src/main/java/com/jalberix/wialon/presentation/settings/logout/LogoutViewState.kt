/*
 * Keeps no state. Saving writes nothing, restoring returns the same instance and apply leaves the
 * view alone, so the screen rebuilds only from its arguments.
 */
package com.jalberix.wialon.presentation.settings.logout

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class LogoutViewState : RestorableViewState<LogoutContract.ContractView> {
    override fun restoreInstanceState(inState: Bundle?): RestorableViewState<LogoutContract.ContractView> {
        return this
    }

    override fun saveInstanceState(out: Bundle) {}

    override fun apply(view: LogoutContract.ContractView?, retained: Boolean) {

    }
}
