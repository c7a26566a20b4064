/*
 * Keeps a restorable Mosby view state for the details screen as one integer flag, switched between
 * a do-nothing value and a loading value. apply matches both values, and nothing is written to the
 * Bundle.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class GeoFenceDetailsState : RestorableViewState<GeoFenceDetailsContract.ContractView> {
    companion object {
        private const val STATE_DO_NOTHING = 0

        private const val STATE_SHOW_LOADING = 1
    }

    /**
     * Starts at STATE_DO_NOTHING and is changed only by setStateLoading and setStateNothing.
     */
    private var state: Int = STATE_DO_NOTHING

    fun setStateLoading() {
        state = STATE_SHOW_LOADING
    }

    fun setStateNothing() {
        state = STATE_DO_NOTHING
    }

    override fun apply(view: GeoFenceDetailsContract.ContractView, retained: Boolean) {
        when (state) {
            STATE_DO_NOTHING -> {
            }
            STATE_SHOW_LOADING -> {
            }
        }
    }

    /**
     * With no Bundle this returns null; with one it returns this same instance, so the flag keeps
     * the value this object already holds.
     */
    override fun restoreInstanceState(`in`: Bundle?): RestorableViewState<GeoFenceDetailsContract.ContractView>? {
        if (`in` == null) {
            return null
        }

        return this
    }

    override fun saveInstanceState(out: Bundle) {
        // nothing to save
    }
}
