/*
 * Drives the geofences content screen through use cases injected at construction. loadGeoFences
 * registers event subscriptions and runs the access check, then passes the result to the view.
 * getVisibleTab and changeVisibleTab read and store the selected tab. Each use case answers
 * through an either callback, and the view is touched only while it is attached.
 */
package com.jalberix.wialon.presentation.geofences

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.geofence.CanCrudGeoFences
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesTab
import com.jalberix.wialon.domain.interactor.geofence.SetGeoFencesTab
import com.jalberix.wialon.presentation.AnalyticsPresenter
import com.jalberix.wialon.presentation.BaseMvpPresenter
import javax.inject.Inject

class GeoFencesContentPresenter @Inject constructor(
    private val canCrudGeoFences: CanCrudGeoFences,
    private val getGeoFencesTab: GetGeoFencesTab,
    private val setGeoFencesTab: SetGeoFencesTab,
    private val analyticsPostEvent: AnalyticsPostEvent,
    subscriber: EventSubscriber
) : BaseMvpPresenter<GeoFencesContentContract.ContractView>(subscriber),
    GeoFencesContentContract.Presenter,
    AnalyticsPresenter {

    override fun trackScreen() {
        // Delegates to the AnalyticsPresenter implementation, named explicitly by supertype.
        super<AnalyticsPresenter>.trackScreen()
    }

    override fun loadGeoFences(isGroup: Boolean) {
        // Each handler calls loadGeoFences again with the same isGroup, which registers the
        // subscriptions again and repeats the access check.
        subscribe(Event.ZONE_VISIBILITY_UPDATE) {
            loadGeoFences(isGroup)
            ifViewAttached { view ->
                view.reloadGeoFences()
            }
        }

        subscribe(Event.SESSION_RESTORED) {
            loadGeoFences(isGroup)
            ifViewAttached { view ->
                view.reloadGeoFences()
            }
        }

        // Unlike the two handlers above, this one does not ask the view to reload.
        subscribe(Event.GEOFENCES_UPDATED) {
            loadGeoFences(isGroup)
        }

        // The first branch handles failure, so any error reaches the view as denied access; on
        // success the access map goes to hasAccess.
        canCrudGeoFences.execute {
            it.either(
                { ifViewAttached { view -> view.accessDenied() } },
                {
                    ifViewAttached { view -> view.hasAccess(it) }
                }
            )
        }
    }

    /**
     * A failure to read the stored tab is reported through onFailureLoadGeoFences, not onFailure.
     */
    override fun getVisibleTab() {
        getGeoFencesTab.execute {
            it.either(
                {ifViewAttached{view -> view.onFailureLoadGeoFences()}},
                // stored value 1 selects the first tab, anything else the second
                {ifViewAttached{view -> view.selectTab(if (it == 1) 0 else 1)}}
            )
        }
    }

    override fun changeVisibleTab(isGroup: Boolean) {
        // The empty callback ignores both success and failure of storing the flag.
        setGeoFencesTab.params(isGroup).execute {  }
    }

    override fun postAnalyticsEvent(name: String) {
        // Wraps the name in an AnalyticsEvent and ignores the post's result.
        analyticsPostEvent.params(AnalyticsEvent(name)).execute { }
    }
}
