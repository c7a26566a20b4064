/*
 * View state for the what's-new screen that keeps a single integer mode. When applied in the
 * do-nothing mode it calls the view's onRestored, and the loading mode does nothing. Nothing is
 * written to the bundle. Restoring returns this same object when a bundle exists and null
 * otherwise.
 */
package com.jalberix.wialon.presentation.whatsnew

import android.os.Bundle

import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class WhatsNewState : RestorableViewState<WhatsNewContract.ContractView> {
    private var state: Int = STATE_DO_NOTHING

    override fun apply(view: WhatsNewContract.ContractView?, retained: Boolean) {
        when (state) {
            STATE_DO_NOTHING -> {
                if (view != null) {
                    view.onRestored()
                }
            }
            STATE_SHOW_LOADING -> {

            }
        }
    }

    fun setStateNothing() {
        this.state = STATE_DO_NOTHING
    }

    fun setStateLoading() {
        this.state = STATE_SHOW_LOADING
    }
    override fun saveInstanceState(out: Bundle) {
        // do nothing
    }

    override fun restoreInstanceState(`in`: Bundle?): RestorableViewState<WhatsNewContract.ContractView>? {
        return if (`in` == null) {
            null
        } else this
    }

    companion object {
        private val STATE_DO_NOTHING = 0
        private val STATE_SHOW_LOADING = 1
    }
}
