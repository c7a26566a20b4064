/*
 * Mosby restorable view state for the command list, keeping one int under a key built from the
 * class name; restoring reads that int back, and apply leaves the view untouched.
 */
package com.jalberix.wialon.presentation.commands

import android.os.Bundle
import com.jalberix.wialon.presentation.commands.CommandsListContract.ContractView
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class CommandsListState : RestorableViewState<ContractView> {

    companion object {
        /**
         * The key is the fully qualified class name with "KeyState" appended.
         */
        private val KEY_STATE = CommandsListState::class.java.name + "KeyState"
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
        private const val STATE_SHOW_DATA = 2
    }

    private var state: Int = 0

    override fun saveInstanceState(out: Bundle) {
        out.putInt(KEY_STATE, STATE_DO_NOTHING)
    }

    override fun restoreInstanceState(`in`: Bundle?): RestorableViewState<ContractView>? {

        // With no bundle, null comes back instead of this state object.
        if (`in` == null) {
            return null
        }

        state = `in`.getInt(KEY_STATE, STATE_DO_NOTHING)

        return this
    }

    override fun apply(contractView: ContractView?, retained: Boolean) {}

}
