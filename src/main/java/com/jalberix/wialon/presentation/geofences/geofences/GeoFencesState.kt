/*
 * Mosby restorable view state for the geofence screen, holding the selected position, the current
 * item and a mode flag. The setState methods change the mode, and the Bundle methods save and
 * restore all three fields. On apply, only the data mode does anything: it hands the saved
 * position back to the view through onRestored.
 */
package com.jalberix.wialon.presentation.geofences.geofences

import android.os.Bundle

import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class GeoFencesState : RestorableViewState<GeoFencesContract.ContractView> {
    var selectedPosition = -1
    var currentItem: GeoFenceWithVisibleState? = null

    /**
     * Holds one of the three STATE_ constants below and is changed only through the setState
     * methods.
     */
    private var state: Int = STATE_DO_NOTHING

    override fun apply(contractView: GeoFencesContract.ContractView?, retained: Boolean) {
        when (state) {
            STATE_DO_NOTHING -> {
            }
            STATE_SHOW_LOADING -> {
            }
            STATE_SHOW_DATA -> {
                contractView?.onRestored(selectedPosition)
            }
        }
    }

    fun setStateLoading() {
        state = STATE_SHOW_LOADING
    }

    fun setStateNothing() {
        state = STATE_DO_NOTHING
    }

    fun setStateData() {
        state = STATE_SHOW_DATA
    }

    override fun saveInstanceState(out: Bundle) {
        out.putInt(KEY_STATE, state)
        out.putInt(KEY_POSITION, selectedPosition)
        // A null currentItem is written as null and comes back as null.
        out.putParcelable(KEY_ITEM, currentItem)
    }

    override fun restoreInstanceState(`in`: Bundle?): RestorableViewState<GeoFencesContract.ContractView>? {
        // A null Bundle returns null, which signals that nothing was restored; otherwise this
        // object is updated in place and returned.
        if (`in` == null) {
            return null
        }

        // getInt returns 0 for a missing key, so a missing state becomes STATE_DO_NOTHING, but a
        // missing position becomes 0 rather than -1.
        state = `in`.getInt(KEY_STATE)
        selectedPosition = `in`.getInt(KEY_POSITION)
        currentItem = `in`.getParcelable(KEY_ITEM)

        return this
    }

    companion object {
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
        private const val STATE_SHOW_DATA = 2

        /**
         * Each key is prefixed with the class name so it does not clash with other entries in the
         * shared Bundle.
         */
        private val KEY_STATE = GeoFencesState::class.java.name + "KeyState"
        private val KEY_POSITION = GeoFencesState::class.java.name + "KeyPosition"
        private val KEY_ITEM = GeoFencesState::class.java.name + "KeyItem"
    }
}
