/*
 * A view state for UnitContract.ContractView that keeps nothing: restoring returns the same
 * instance, saving writes nothing, and apply leaves the view untouched.
 */
package com.jalberix.wialon.presentation.main.units

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class UnitState : RestorableViewState<UnitContract.ContractView> {
	override fun restoreInstanceState(`in`: Bundle?): RestorableViewState<UnitContract.ContractView> {
		return this
	}

	override fun saveInstanceState(out: Bundle) {
	}

	override fun apply(view: UnitContract.ContractView?, retained: Boolean) {
	}
}
