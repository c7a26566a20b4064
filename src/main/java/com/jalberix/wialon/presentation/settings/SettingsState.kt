/*
 * Saves and restores a single integer state under a Bundle key built from the class name. It
 * starts as STATE_DO_NOTHING and falls back to it when the key is missing. Because apply is empty,
 * restoring it does not change the view.
 */
package com.jalberix.wialon.presentation.settings

import android.os.Bundle

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class SettingsState : RestorableViewState<SettingsContract.ContractView> {

    private var state: Int = STATE_DO_NOTHING

    override fun saveInstanceState(out: Bundle) {
        out.putInt(KEY_STATE, state)
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<SettingsContract.ContractView>? {
        // A null bundle returns null instead of this state.
        if (bundle == null) return null
        state = bundle.getInt(KEY_STATE, STATE_DO_NOTHING)
        return this
    }

    override fun apply(view: SettingsContract.ContractView?, retained: Boolean) {

    }

    companion object {

        private const val STATE_DO_NOTHING = 0

        private val KEY_STATE = SettingsState::class.java.name + "KeyState"
    }
}
