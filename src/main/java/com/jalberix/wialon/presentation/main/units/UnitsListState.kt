/*
 * Keeps the view state of the units list screen. setUnits stores a unit list and marks the state
 * as showing data, and apply replays that list to a view through onUnitsLoaded. The list and an
 * active flag are written to a Bundle and read back from it. A bundle without the list restores an
 * empty one.
 */
package com.jalberix.wialon.presentation.main.units

import android.os.Bundle
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class UnitsListState : RestorableViewState<UnitsListContract.ContractView> {

    private var units: ArrayList<UnitModel> = arrayListOf()
    private var isActive: Boolean = false
    private var state: Int = STATE_DO_NOTHING

    override fun saveInstanceState(out: Bundle) {
        out.putParcelableArrayList(KEY_UNITS, units)
        // The saved state is always show-data, whatever the current state is, so a restored state
        // replays the saved list even when it is empty.
        out.putInt(KEY_STATE, STATE_SHOW_DATA)
        out.putBoolean("KEY_STATE_S", isActive)
    }

    override fun apply(view: UnitsListContract.ContractView?, retained: Boolean) {
        when(state) {
            STATE_DO_NOTHING -> {}
            STATE_SHOW_LOADING -> { view?.hashCode() }
            STATE_SHOW_DATA -> { view?.onUnitsLoaded(units) }
        }
    }

    fun setUnits(units: ArrayList<UnitModel>) {
        this.units = units
        this.state = STATE_SHOW_DATA
    }

    fun setisActive(isActive: Boolean) {
        this.isActive = isActive
    }

    override fun restoreInstanceState(bundle: Bundle?): RestorableViewState<UnitsListContract.ContractView>? {
        // A null bundle returns null rather than this instance, leaving the fields unchanged.
        if (bundle == null) return null

        units = bundle.getParcelableArrayList(KEY_UNITS) ?: arrayListOf()
        // A missing state key reads as 0, the do-nothing state.
        state = bundle.getInt(KEY_STATE, 0)
        isActive = bundle.getBoolean("KEY_STATE_S", false)

        return this
    }

    companion object {
        private val KEY_UNITS = "${UnitsListState::class.java.name}KeyUnits"
        private val KEY_STATE = "${UnitsListState::class.java.name}KeyState"

        private const val STATE_DO_NOTHING = 0
        private const val STATE_SHOW_LOADING = 1
        private const val STATE_SHOW_DATA = 2
    }
}
