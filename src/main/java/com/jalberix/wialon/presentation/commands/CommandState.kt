/*
 * Holds the restorable view state for the command screen as one integer code, written to and read
 * back from a Bundle under a single key.
 */
package com.jalberix.wialon.presentation.commands

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class CommandState : RestorableViewState<CommandContract.ContractView> {

    private var state: Int = STATE_DO_NOTHING

    companion object {
        /**
         * Prefixed with the class name so it does not collide with other entries in the shared
         * Bundle.
         */
        private val KEY_STATE = CommandState::class.java.name + "KeyState"
        private const val STATE_SHOW_LOADING = 1
        private const val STATE_SHOW_DATA = 2
        private const val STATE_DO_NOTHING = 0
    }

    override fun saveInstanceState(out: Bundle) {
        out.putInt(KEY_STATE, STATE_DO_NOTHING)
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<CommandContract.ContractView>? {
        if (bundle == null) {
            // A null result tells Mosby there is nothing to restore.
            return null
        }
        // A Bundle lacking the key yields STATE_DO_NOTHING (0).
        state = bundle.getInt(KEY_STATE, STATE_DO_NOTHING)
        return this
    }

    override fun apply(contractView: CommandContract.ContractView, retained: Boolean) {
    }
}
