/*
 * Supplies the restorable view state that the groups tab's view-state base needs, with nothing to
 * save or apply.
 */
package com.jalberix.wialon.presentation.geofences.geofencesgroups

import android.os.Bundle
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState

/**
 * Nothing is restored on screen; the presenter reloads the groups after recreation.
 */
class GeoFencesGroupsState : RestorableViewState<GeoFencesGroupsContract.ContractView> {

    override fun saveInstanceState(out: Bundle) {}

    /**
     * With no bundle it returns null, so no old state is reused; otherwise it returns this same
     * empty state.
     */
    override fun restoreInstanceState(`in`: Bundle?): RestorableViewState<GeoFencesGroupsContract.ContractView>? =
        if (`in` == null) null else this

    override fun apply(view: GeoFencesGroupsContract.ContractView, retained: Boolean) {}
}
