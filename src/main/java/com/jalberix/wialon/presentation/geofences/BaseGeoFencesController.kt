/*
 * Abstract base for geofence controllers built on the view-state controller, generic over view,
 * presenter and view state, and acting as its own Mosby view-state delegate callback. Subclasses
 * must handle selecting a single geofence, and both parent constructors are offered, with or
 * without an argument bundle.
 */
package com.jalberix.wialon.presentation.geofences

import android.os.Bundle
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.geofences.geofencesgroups.GeoFencesGroupModel
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.hannesdorfmann.mosby3.conductor.viewstate.delegate.MvpViewStateConductorDelegateCallback
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState

abstract class BaseGeoFencesController<V : MvpView, P : MvpPresenter<V>, VS : ViewState<V>> :
    BaseViewStateController<V, P, VS>,
    MvpViewStateConductorDelegateCallback<V, P, VS> {

    abstract fun selectNewItem(item: GeoFenceWithVisibleState)

    fun selectNewGroupItem(item: GeoFencesGroupModel) {

    }

    constructor() : super()
    constructor(args: Bundle) : super(args)
}
