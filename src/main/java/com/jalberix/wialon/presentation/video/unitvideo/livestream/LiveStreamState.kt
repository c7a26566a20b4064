/*
 * Saves and restores the live stream screen's unit list, state code and isActive flag in a Bundle
 * so they survive process death, while apply pushes nothing back to the view.
 */
package com.jalberix.wialon.presentation.video.unitvideo.livestream

import android.os.Bundle
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class LiveStreamState : RestorableViewState<LiveStreamContract.ContractView> {


    companion object {
        /**
         * Keys are prefixed with the class name so they do not clash with other entries in the
         * same Bundle.
         */
        private val KEY_UNITS: String = LiveStreamState::class.java.name + "KeyUnits"
        private val KEY_STATE: String = LiveStreamState::class.java.name + "KeyState"
        private const val KEY_STATE_S = "KEY_STATE_S"
        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
        private const val STATE_SHOW_DATA = 2
    }


    private var units = arrayListOf<UnitModel>()

    private var isActive: Boolean = false
    private var state = STATE_DO_NOTHING


    override fun saveInstanceState(out: Bundle) {
        out.putParcelableArrayList(KEY_UNITS, units)
        // Writes STATE_SHOW_DATA whatever the state field holds, so restoring from a Bundle saved
        // here always yields STATE_SHOW_DATA.
        out.putInt(KEY_STATE, STATE_SHOW_DATA)
        out.putBoolean(KEY_STATE_S, isActive)
    }


    fun setUnits(units: ArrayList<UnitModel>) {
        this.units = units
        state = STATE_SHOW_DATA
    }


    fun setisActive(isActive: Boolean) {
        this.isActive = isActive
    }


    override fun apply(contractView: LiveStreamContract.ContractView?, retained: Boolean) {
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<LiveStreamContract.ContractView>? {
        if (bundle == null) {
            // Returning null tells the caller that nothing was restored.
            return null
        }
        // Missing entries fall back to an empty list, STATE_DO_NOTHING and false.
        this.units = bundle.getParcelableArrayList(KEY_UNITS) ?: arrayListOf()
        this.state = bundle.getInt(KEY_STATE, STATE_DO_NOTHING)
        this.isActive = bundle.getBoolean(KEY_STATE_S, false)
        return this
    }

}
