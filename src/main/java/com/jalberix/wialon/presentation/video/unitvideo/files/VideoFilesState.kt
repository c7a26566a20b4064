/*
 * Stores restorable Mosby view state for the VideoFilesContract view, field for field like
 * VideoFilesPreviewState. Units are saved as a parcelable list next to a state code and an active
 * flag, and restored from the same Bundle keys. apply has an empty body, so nothing is replayed
 * onto the view.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import android.os.Bundle
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class VideoFilesState : RestorableViewState<VideoFilesContract.ContractView> {

    private var units: ArrayList<UnitModel> = arrayListOf()
    private var state: Int = 0
    private var isActive: Boolean = false

    companion object {
        /**
         * The class-name prefix keeps these keys apart from other Bundle entries, including those
         * of VideoFilesPreviewState.
         */
        private val KEY_UNITS = VideoFilesState::class.java.name + "KeyUnits"
        private val KEY_STATE = VideoFilesState::class.java.name + "KeyState"
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
        private const val STATE_SHOW_DATA = 2
    }

    override fun saveInstanceState(out: Bundle) {
        out.putParcelableArrayList(KEY_UNITS, units)
        out.putInt(KEY_STATE, STATE_SHOW_DATA)
        // This literal key must match the one read in restoreInstanceState.
        out.putBoolean("KEY_STATE_S", isActive)
    }

    fun setUnits(units: ArrayList<UnitModel>) {
        this.units = units
        // Replacing the units also switches the state to STATE_SHOW_DATA.
        state = STATE_SHOW_DATA
    }

    fun setisActive(isActive: Boolean) {
        this.isActive = isActive
    }

    override fun apply(contractView: VideoFilesContract.ContractView, retained: Boolean) {}

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<VideoFilesContract.ContractView>? {
        if (bundle == null) {
            // Returning null here signals that no state was restored.
            return null
        }
        // Absent entries default to an empty list, STATE_DO_NOTHING and an inactive flag.
        units = bundle.getParcelableArrayList(KEY_UNITS) ?: arrayListOf()
        state = bundle.getInt(KEY_STATE, STATE_DO_NOTHING)
        isActive = bundle.getBoolean("KEY_STATE_S", false)
        return this
    }
}
