/*
 * A Mosby restorable view state for the dashboard that saves and restores one int under a key
 * built from the class name. STATE_DO_NOTHING is the only value defined and apply does nothing, so
 * a restore does not change the view.
 */
package com.jalberix.wialon.presentation.dashboard

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class DashboardState internal constructor() : RestorableViewState<DashboardContract.ContractView> {

    companion object {
        private const val STATE_DO_NOTHING = 0
        private val KEY_STATE = DashboardState::class.java.name + "KeyState"
    }

    private var state: Int = STATE_DO_NOTHING

    override fun saveInstanceState(out: Bundle) {
        out.putInt(KEY_STATE, state)
    }

    override fun restoreInstanceState(`in`: Bundle?): RestorableViewState<DashboardContract.ContractView>? {
        // A null bundle means nothing was saved, and returning null reports that no state was
        // restored.
        if (`in` == null) {
            return null
        }
        state = `in`.getInt(KEY_STATE, STATE_DO_NOTHING)
        return this
    }

    override fun apply(contractView: DashboardContract.ContractView, retained: Boolean) {
        // Unused
    }
}
