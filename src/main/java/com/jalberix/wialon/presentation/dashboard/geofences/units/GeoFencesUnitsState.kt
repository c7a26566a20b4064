/*
 * Saves and restores one integer state for the geofence-units screen, which can only be the
 * do-nothing value, so restoring never changes the view.
 */
package com.jalberix.wialon.presentation.dashboard.geofences.units

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class GeoFencesUnitsState : RestorableViewState<GeoFencesUnitsContract.ContractView> {

    companion object {
        private const val STATE_DO_NOTHING = 0
        /**
         * The class name is used as a prefix so the key stays unique within a shared Bundle.
         */
        private val KEY_STATE = GeoFencesUnitsState::class.java.name + "KeyState"
    }

    private var state = STATE_DO_NOTHING

    override fun saveInstanceState(out: Bundle) {
        out.putInt(KEY_STATE, state)
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<GeoFencesUnitsContract.ContractView>? {
        // A null bundle returns null, meaning nothing was restored; a missing key falls back to
        // do-nothing.
        bundle?.let { state = it.getInt(KEY_STATE, STATE_DO_NOTHING) } ?: return null
        return this
    }

    override fun apply(contractView: GeoFencesUnitsContract.ContractView, retained: Boolean) {
        //Left empty
    }

}
