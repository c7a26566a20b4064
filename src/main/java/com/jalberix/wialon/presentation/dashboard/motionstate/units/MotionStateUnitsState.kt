/*
 * Keeps one integer for the view, written to a Bundle and read back when the view is recreated.
 * apply does nothing with the view, so a restore changes nothing on screen.
 */
package com.jalberix.wialon.presentation.dashboard.motionstate.units

import android.os.Bundle

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class MotionStateUnitsState : RestorableViewState<MotionStateUnitsContract.ContractView> {

    companion object {
        /**
         * The key is the class name plus a suffix, so it stays distinct from other keys in the
         * same Bundle.
         */
        private val KEY_STATE = MotionStateUnitsState::class.java.name + "KeyState"
        private const val STATE_DO_NOTHING = 0
    }

    private var state = STATE_DO_NOTHING

    override fun apply(view: MotionStateUnitsContract.ContractView?, retained: Boolean) {}

    override fun saveInstanceState(out: Bundle) {
        out.putInt(KEY_STATE, state)
    }

    override fun restoreInstanceState(`in`: Bundle?): RestorableViewState<MotionStateUnitsContract.ContractView>? {
        if (`in` == null) {
            // A null Bundle returns null, meaning there is nothing to restore.
            return null
        }
        // A missing key falls back to STATE_DO_NOTHING.
        state = `in`.getInt(KEY_STATE, STATE_DO_NOTHING)

        return this
    }
}
