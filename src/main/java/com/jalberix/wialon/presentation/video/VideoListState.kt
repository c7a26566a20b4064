/*
 * Mosby restorable view state that keeps the last unit list and a state code. setUnits stores data
 * and marks it for display. saveInstanceState and restoreInstanceState move the list through a
 * Bundle. apply replays the list to a view when the code is STATE_SHOW_DATA.
 */
package com.jalberix.wialon.presentation.video

import android.os.Bundle

import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class VideoListState : RestorableViewState<VideoListContract.ContractView> {

    companion object {
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
        private const val STATE_SHOW_DATA = 2

        private val KEY_UNITS = VideoListState::class.java.name + "KeyUnits"

        private val KEY_STATE = VideoListState::class.java.name + "KeyState"
    }

    private var units: ArrayList<UnitModel> = ArrayList()

    /**
     * Starts at 0, the same value as STATE_DO_NOTHING, so apply does nothing until setUnits or a
     * restore runs.
     */
    private var state: Int = 0

    fun setUnits(units: ArrayList<UnitModel>) {
        this.units = units
        state = STATE_SHOW_DATA
    }

    override fun saveInstanceState(out: Bundle) {
        out.apply {
            putParcelableArrayList(KEY_UNITS, units)
            // The saved code is always STATE_SHOW_DATA, so after a restore the list is replayed
            // even if it is empty.
            putInt(KEY_STATE, STATE_SHOW_DATA)
        }
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<VideoListContract.ContractView>? {
        if (bundle == null) {
            // A null result tells Mosby nothing was restored.
            return null
        }
        // A missing list falls back to an empty one, so apply never receives null.
        units = bundle.getParcelableArrayList(KEY_UNITS) ?: arrayListOf()

        state = bundle.getInt(KEY_STATE, STATE_DO_NOTHING)
        return this
    }

    override fun apply(v: VideoListContract.ContractView?, retained: Boolean) {
        when (state) {
            STATE_SHOW_LOADING -> v?.hashCode()
            STATE_SHOW_DATA -> v?.onUnitsLoaded(units)
        }
    }

}
