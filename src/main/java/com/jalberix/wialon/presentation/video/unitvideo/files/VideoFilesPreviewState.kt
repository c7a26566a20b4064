/*
 * Holds the preview screen's restorable Mosby view state: a list of units, a state code and an
 * active flag. These are written to a Bundle in saveInstanceState and read back in
 * restoreInstanceState. apply has an empty body, so restored values stay in the fields and are not
 * pushed to the view.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import android.os.Bundle
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class VideoFilesPreviewState : RestorableViewState<VideoFilesPreviewContract.ContractView> {

    private var units: ArrayList<UnitModel> = arrayListOf()
    private var state: Int = 0
    private var isActive: Boolean = false

    companion object {
        /**
         * The keys are prefixed with the class name so they do not clash with other entries in the
         * same Bundle.
         */
        private val KEY_UNITS = VideoFilesPreviewState::class.java.name + "KeyUnits"
        private val KEY_STATE = VideoFilesPreviewState::class.java.name + "KeyState"
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
        private const val STATE_SHOW_DATA = 2
    }

    override fun saveInstanceState(out: Bundle) {
        out.putParcelableArrayList(KEY_UNITS, units)
        out.putInt(KEY_STATE, STATE_SHOW_DATA)
        // The active flag is stored under a plain literal key, which restoreInstanceState must
        // match exactly.
        out.putBoolean("KEY_STATE_S", isActive)
    }

    fun setUnits(units: ArrayList<UnitModel>) {
        this.units = units
        // Setting units also marks the state as showing data.
        state = STATE_SHOW_DATA
    }

    fun setisActive(isActive: Boolean) {
        this.isActive = isActive
    }

    override fun apply(contractView: VideoFilesPreviewContract.ContractView, retained: Boolean) {}

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<VideoFilesPreviewContract.ContractView>? {
        if (bundle == null) {
            // A null bundle returns null instead of this, meaning nothing was restored.
            return null
        }
        // Missing entries fall back to an empty list, STATE_DO_NOTHING and false.
        units = bundle.getParcelableArrayList(KEY_UNITS) ?: arrayListOf()
        state = bundle.getInt(KEY_STATE, STATE_DO_NOTHING)
        isActive = bundle.getBoolean("KEY_STATE_S", false)
        return this
    }
}
