/*
 * Remembers whether the single-login screen was logging in, so the state survives recreation. It
 * stores one int under a key built from the class name and replays the login on the view when
 * restored.
 */
package com.jalberix.wialon.presentation.login

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class SingleLoginViewState : RestorableViewState<SingleLoginContract.ContractView> {

    companion object {
        private const val STATE_DO_NOTHING = 0
        private const val STATE_LOGGING = 1
        private val KEY_STATE = SingleLoginViewState::class.java.name + "KeyState"
    }

    private var state = STATE_DO_NOTHING

    override fun saveInstanceState(out: Bundle) {
        out.putInt(KEY_STATE, state)
    }

    /**
     * Only STATE_LOGGING calls tryLogin; the idle state or a null view does nothing.
     */
    override fun apply(view: SingleLoginContract.ContractView?, retained: Boolean) {
        when (state) {
            STATE_LOGGING -> view?.tryLogin()
        }
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<SingleLoginContract.ContractView>? {
        if (bundle == null) {
            return null
        }
        // A missing key falls back to the idle state.
        state = bundle.getInt(KEY_STATE, STATE_DO_NOTHING)
        return this
    }


    fun setStateLogging() {
        state = STATE_LOGGING
    }

}
