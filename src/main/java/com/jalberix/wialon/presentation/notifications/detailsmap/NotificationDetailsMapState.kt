/*
 * Keeps the details screen's view state as a single integer flag that starts as do-nothing. On
 * apply, the do-nothing state calls the view's onRestored, while the loading state makes no call
 * on the view. Nothing is written to the Bundle, and restore returns this same object whenever a
 * bundle is given.
 */
package com.jalberix.wialon.presentation.notifications.detailsmap

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class NotificationDetailsMapState : RestorableViewState<NotificationDetailsMapContract.ContractView> {

    private var state = STATE_DO_NOTHING

    override fun apply(view: NotificationDetailsMapContract.ContractView?, retained: Boolean) {
        when (state) {
            STATE_DO_NOTHING -> {
                view?.onRestored()
            }
            STATE_SHOW_LOADING -> {
                hashCode()
            }
        }
    }

    fun setStateLoading() {
        state = STATE_SHOW_LOADING
    }

    fun setStateNothing() {
        state = STATE_DO_NOTHING
    }

    override fun saveInstanceState(out: Bundle) {
    }

    /**
     * A null bundle yields null, meaning there is no state to restore.
     */
    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<NotificationDetailsMapContract.ContractView>? {
        if (bundle == null) return null
        return this
    }

    companion object {
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
    }
}
