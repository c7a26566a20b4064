/*
 * Saves and restores one integer state for the geofence dashboard view through a Bundle, under a
 * key built from the class name. Only the do-nothing value is ever assigned, and apply leaves the
 * view untouched.
 */
package com.jalberix.wialon.presentation.dashboard.geofences

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class DashboardGeoFencesState: RestorableViewState<DashboardGeoFencesContract.ContractView> {

    private var state = STATE_DO_NOTHING

    override fun saveInstanceState(out: Bundle) {
        out.putInt(KEY_STATE, state)
    }

    override fun restoreInstanceState(inp: Bundle?):RestorableViewState<DashboardGeoFencesContract.ContractView>? {
        // A null bundle returns null, so no restored state is reported.
        if (inp == null)
            return null
        // A bundle that lacks the key falls back to STATE_DO_NOTHING.
        state = inp.getInt(KEY_STATE, STATE_DO_NOTHING)
        return this
    }

    override fun apply(contractView: DashboardGeoFencesContract.ContractView, retained: Boolean) {}

    companion object {
        private const val STATE_DO_NOTHING = 0
        private val KEY_STATE = DashboardGeoFencesState::class.java.name + "KeyState"
    }


}
