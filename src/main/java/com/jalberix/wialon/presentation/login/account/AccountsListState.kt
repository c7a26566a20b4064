/*
 * Saves and restores one integer marker in a Bundle across recreation. If the marker is logging,
 * apply asks the view to retry its login through tryLogin.
 */
package com.jalberix.wialon.presentation.login.account

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class AccountsListState : RestorableViewState<AccountsListContract.ContractView> {

    companion object {
        private val STATE_DO_NOTHING = 0
        private val STATE_LOGGING = 1

        private val KEY_STATE = AccountsListState::class.java.getName() + "KeyState"
    }

    private var state = AccountsListState.STATE_DO_NOTHING

    override fun saveInstanceState(out: Bundle) {
        out.putInt(KEY_STATE, state)
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<AccountsListContract.ContractView>? {
        // A null bundle returns null, so nothing is restored; a missing key falls back to
        // STATE_DO_NOTHING.
        if (bundle == null) {
            return null
        }

        state = bundle.getInt(KEY_STATE, AccountsListState.STATE_DO_NOTHING)
        return this
    }

    override fun apply(view: AccountsListContract.ContractView?, retained: Boolean) {
        if (state == AccountsListState.STATE_LOGGING && view != null) {
            view.tryLogin()
        }
    }

    fun setStateLogging() {
        state = STATE_LOGGING
    }
}
