/*
 * Holds an int flag naming the view state of the notification history screen. The flag is set
 * through setStateLoading and setStateNothing and switched on in apply when the view is attached
 * again.
 */
package com.jalberix.wialon.presentation.notifications.history

import android.os.Bundle

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class NotificationHistoryState : RestorableViewState<NotificationHistoryContract.ContractView> {

    companion object {
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
        private val KEY_TEMPLATES = NotificationHistoryContract::class.java.name + "KeyTemplates"
    }

    private var state = STATE_DO_NOTHING

    override fun apply(view: NotificationHistoryContract.ContractView, retained: Boolean) {
        when(state) {
            STATE_SHOW_LOADING -> {

            }
        }
    }

    override fun saveInstanceState(out: Bundle) {
        // no-op
    }

    /**
     * A null Bundle yields null, and any non-null Bundle yields this same instance, with no keys
     * read from it.
     */
    override fun restoreInstanceState(input: Bundle?): RestorableViewState<NotificationHistoryContract.ContractView>? {
        if(input == null) {
            return null
        }

        return this
    }

    fun setStateLoading() {
        state = STATE_SHOW_LOADING
    }

    fun setStateNothing() {
        state = STATE_DO_NOTHING
    }
}
