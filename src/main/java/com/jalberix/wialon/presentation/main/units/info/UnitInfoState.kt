/*
 * Mosby restorable view state for the unit info screen. On save it puts an int under KEY_STATE
 * into the Bundle. On restore it reads that int back and returns itself, or returns null when
 * there is no bundle.
 */
package com.jalberix.wialon.presentation.main.units.info

import android.os.Bundle

import com.jalberix.wialon.presentation.main.units.info.UnitInfoContract.ContractView
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

/**
 * Holds state of the Unit's Info screen
 * in accordance with current device
 * situation.
 */
class UnitInfoState: RestorableViewState<ContractView> {

    companion object {
        /**
         * Prefixing the key with the class name keeps it from clashing with other entries in the
         * same Bundle.
         */
        private val KEY_STATE = UnitInfoState::class.java.name + "KeyState"

        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
        private const val STATE_SHOW_DATA = 2
    }

    private var state = STATE_DO_NOTHING

    override fun saveInstanceState(out: Bundle) {
        out.putInt(KEY_STATE, STATE_DO_NOTHING)
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<ContractView>? {
        if (bundle == null) {
            // Returning null tells Mosby there is no saved state to restore.
            return null
        }

        // A missing key falls back to STATE_DO_NOTHING.
        state = bundle.getInt(KEY_STATE, STATE_DO_NOTHING)
        return this
    }

    override fun apply(view: ContractView?, retained: Boolean) {

    }

}
