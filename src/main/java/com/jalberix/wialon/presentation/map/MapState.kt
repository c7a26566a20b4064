/*
 * Keeps no view state: saving writes nothing, restoring returns this same instance, and apply does
 * nothing, so MapController rebuilds its screen through update(true).
 */
package com.jalberix.wialon.presentation.map

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

class MapState : RestorableViewState<MapContract.ContractView> {

    override fun saveInstanceState(out: Bundle) {

    }

    override fun restoreInstanceState(savedState: Bundle?): RestorableViewState<MapContract.ContractView> {
        return this
    }

    override fun apply(view: MapContract.ContractView?, retained: Boolean) {

    }
}
