/*
 * Keeps the playback screen's unit list and an active flag across a save and restore through a
 * Bundle. setUnits and setisActive fill it; saveInstanceState writes the units as a parcelable
 * list along with the state and flag, and restoreInstanceState reads them back.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback

import android.os.Bundle

import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

import java.util.ArrayList

class PlaybackState : RestorableViewState<PlaybackContract.ContractView> {

    companion object {
        private val KEY_UNITS = PlaybackState::class.java.name + "KeyUnits"
        private val KEY_STATE = PlaybackState::class.java.name + "KeyState"
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
        private const val STATE_SHOW_DATA = 2
    }

    private var units: ArrayList<UnitModel> = ArrayList()
    private var state: Int = 0
    private var isActive = false

    override fun saveInstanceState(out: Bundle) {
        out.putParcelableArrayList(KEY_UNITS, units)
        out.putInt(KEY_STATE, STATE_SHOW_DATA)
        out.putBoolean("KEY_STATE_S", isActive)
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<PlaybackContract.ContractView>? {
        bundle ?: return null
        val parcelableExtra = bundle.getParcelableArrayList<UnitModel>(KEY_UNITS)
        // A missing list falls back to an empty one, so units is never null after a restore.
        units = parcelableExtra ?: ArrayList()
        state = bundle.getInt(KEY_STATE, STATE_DO_NOTHING)
        // The flag defaults to false when its key is absent.
        isActive = bundle.getBoolean("KEY_STATE_S", false)
        return this
    }

    override fun apply(view: PlaybackContract.ContractView?, retained: Boolean) {
    }

    fun setUnits(units: ArrayList<UnitModel>) {
        this.units = units
        // Setting units also marks the state as showing data.
        this.state = STATE_SHOW_DATA
    }
    fun setisActive(isActive:Boolean){
        this.isActive = isActive
    }
}
