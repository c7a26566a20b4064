/*
 * Stores a unit list, an active flag and a state code. It writes them to a Bundle on save and
 * reads them back on restore, and apply leaves the view untouched.
 */
package com.jalberix.wialon.presentation.video.unitvideo

import android.os.Bundle
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState
import java.util.ArrayList

class UnitVideoState : RestorableViewState<UnitVideoContract.ContractView> {
    companion object {
        private val KEY_UNITS = UnitVideoState::class.java.name + "KeyUnits"
        private val KEY_STATE = UnitVideoState::class.java.name + "KeyState"

        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
        private const val STATE_SHOW_DATA = 2
    }

    private var units = ArrayList<UnitModel>()
    private var isActive = false


    private var state: Int = Companion.STATE_DO_NOTHING


    override fun saveInstanceState(out: Bundle) {
        out.putParcelableArrayList(KEY_UNITS, units)
        // Show-data is written whatever the field holds, so restoring from this bundle yields the
        // show-data state.
        out.putInt(KEY_STATE, STATE_SHOW_DATA)
        out.putBoolean("KEY_STATE_S", isActive)
    }

    fun setUnits(units: ArrayList<UnitModel>) {
        // Setting units also switches the state to show-data.
        state = STATE_SHOW_DATA
        this.units = units
    }

    fun setisActive(isActive: Boolean){
        this.isActive = isActive
    }


    override fun restoreInstanceState(`in`: Bundle?): RestorableViewState<UnitVideoContract.ContractView>? {
        if (`in` == null) {
            return null
        }
        // A missing list restores as empty rather than null. A missing state falls back to
        // do-nothing, and a missing flag falls back to false.
        units = `in`.getParcelableArrayList(KEY_UNITS) ?: ArrayList()
        state = `in`.getInt(KEY_STATE, STATE_DO_NOTHING)
        isActive = `in`.getBoolean("KEY_STATE_S", false)
        return this
    }

    override fun apply(view: UnitVideoContract.ContractView?, retained: Boolean) {
    }
}
