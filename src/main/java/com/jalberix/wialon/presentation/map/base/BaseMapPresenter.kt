/*
 * Presenter for a map screen that tracks the device location, loads settings and the unit list,
 * and turns a long press on the map into a menu or a list of navigation apps. Location fixes come
 * from a one-shot fetch plus a fetch on each LOCATION_UPDATE event, and each result goes to the
 * view. Settings loading subscribes to settings, user and session events so that any of them
 * reruns the whole load with the same map kind. The long-press path stores access flags that
 * goToCreateGeoFence reads later, so those flags stay false until a long press has been resolved.
 */
package com.jalberix.wialon.presentation.map.base

import com.jalberix.wialon.domain.Features
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.ApplyAppSettings
import com.jalberix.wialon.domain.interactor.CanCreateGeoFencesNotification
import com.jalberix.wialon.domain.interactor.GetAllUnits
import com.jalberix.wialon.domain.interactor.LoadSettings
import com.jalberix.wialon.domain.interactor.geofence.CanCrudGeoFences
import com.jalberix.wialon.domain.interactor.location.GetLocation
import com.jalberix.wialon.domain.interactor.location.ListenLocation
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.IntentNavigator
import com.jalberix.wialon.presentation.map.base.entities.MapCameraPosition
import javax.inject.Inject

class BaseMapPresenter @Inject constructor(
    private var loadSettings: LoadSettings,
    private val listenLocation: ListenLocation,
    private val getLocation: GetLocation,
    private val applyAppSettings: ApplyAppSettings,
    private val getAllUnits: GetAllUnits,
    private val intentNavigator: IntentNavigator,
    private val canCrudGeoFences: CanCrudGeoFences,
    private val canCreateGeoFencesNotification: CanCreateGeoFencesNotification,
    private var navigator: AppNavigator,
    private val analyticsPostEvent: AnalyticsPostEvent,
    subscriber: EventSubscriber,
) : BaseMvpPresenter<BaseMapContract.ContractView>(subscriber), BaseMapContract.Presenter {

    companion object {
        /**
         * The unit count must be strictly greater than this, so 101 units can trigger the
         * clustering dialog but 100 cannot.
         */
        const val TOO_MANY_UNITS_COUNT = 100
    }

    /**
     * Set only by handleAccessResult during a long press; it decides between the long-click dialog
     * and the navigation apps.
     */
    private var canCrudGeoFencesFlag = false
    private var canCrudNotificationsFlag = false
    private var allUnits = emptyList<AppUnit>()
    /**
     * Keeps the too-many-units dialog to one showing until changeClusteringSettings clears it
     * after the new settings reach an attached view.
     */
    private var isDialogShown: Boolean = false

    override fun startLocationUpdate() {
        // Listening is switched on first, then a one-shot fetch gives an immediate fix; a failed
        // fetch is ignored and the view gets nothing.
        listenLocation.params(true).execute {}
        getLocation.execute {
            it.either(
                {},
                { location -> ifViewAttached { view -> view.onLocationLoaded(location) } })
        }
        // The event carries no location; each one triggers a fresh getLocation fetch through
        // updateMyLocation.
        subscribe(Event.LOCATION_UPDATE) { updateMyLocation() }
    }

    override fun postStartLocationAnalyticsEvent() {
        analyticsPostEvent.params(AnalyticsEvent("own_location")).execute {}
    }

    override fun detachView() {
        super.detachView()
        // Detaching always switches listening off and drops the location subscription, so updates
        // do not continue without a view.
        stopLocationUpdate()
    }

    override fun stopLocationUpdate() {
        listenLocation.params(false).execute {}
        unSubscribe(Event.LOCATION_UPDATE)
    }

    override fun updateMyLocation() {
        getLocation.execute {
            it.either(
                {},
                { location -> ifViewAttached { view -> view.onLocationLoaded(location) } })
        }
    }

    override fun loadSettings(isNotificationMap: Boolean, isGeofenceMap: Boolean) {
        // These handlers call this same method with the captured flags, so a settings or user
        // change reruns the full settings and units load.
        subscribe(Event.SETTINGS_UPDATE) {
            loadSettings(isNotificationMap, isGeofenceMap)
        }
        subscribe(Event.USER_UPDATE) {
            loadSettings(isNotificationMap, isGeofenceMap)
        }
        // The callback and the SESSION_RESTORED subscription do the same thing: clear the drawn
        // trace, then reload.
        onSessionRestored = {
            ifViewAttached { view -> view.removeTrace() }
            loadSettings(isNotificationMap, isGeofenceMap)
        }
        subscribe(Event.SESSION_RESTORED) {
            ifViewAttached { view -> view.removeTrace() }
            loadSettings(isNotificationMap, isGeofenceMap)
        }
        // Settings load first and units second; if either fails, the view is not updated at all.
        loadSettings.execute {
            it.either({
            }, { settings ->
                getAllUnits.execute {
                    // Showing the dialog does not call onSettingsLoaded, so the view keeps its
                    // previous settings until the next reload or changeClusteringSettings.
                    it.either({ }, { list ->
                        allUnits = list

                        ifViewAttached { view ->
                            // On the main map with many units and clustering off, suggest enabling it once
                            if (
                                !isGeofenceMap &&
                                !isNotificationMap &&
                                allUnits.size > TOO_MANY_UNITS_COUNT &&
                                !settings.isClustering &&
                                !settings.isClusteringAlreadyChangedAutomatically
                            ) {
                                // For example, on the main map with 150 units, clustering off and
                                // no earlier automatic change, the first load shows the dialog. A
                                // later reload, for example after SETTINGS_UPDATE, passes the
                                // settings to the view instead.
                                if (!isDialogShown) {
                                    isDialogShown = true
                                    view.showTooManyUnitsDialog()
                                } else {
                                    view.onSettingsLoaded(settings)
                                }
                            } else {
                                view.onSettingsLoaded(settings)
                            }
                        }
                    })
                }
            })
        }
    }

    override fun changeClusteringSettings() {
        // Turns clustering on and sets the automatic-change marker, so the dialog condition in
        // loadSettings cannot match again.
        applyAppSettings.params(
            isClustering = true,
            isClusteringAlreadyChangedAutomatically = true
        ).execute {
            it.either({}, {
                // A second apply with no arguments runs and its result is ignored; only then are
                // settings reloaded and pushed to the view.
                applyAppSettings.params().execute {
                    loadSettings.execute {
                        it.either({}, { settings ->
                            ifViewAttached {
                                it.onSettingsLoaded(settings)
                                // This runs only when a view is attached, so with no view the
                                // dialog flag stays set.
                                isDialogShown = false
                            }
                        })
                    }
                }
            })
        }
    }

    override fun onMapLongClick(lat: Double, lon: Double, z: Int) {
        // If the access check fails, or the editor feature is off, the long press only offers
        // navigation apps.
        canCrudGeoFences.execute {
            ifViewAttached { view ->
                it.either(
                    fnL = {
                        view.showNavigationApps(lat, lon, z)
                    },
                    fnR = {
                        if (Features.isShowGeoFencesEditor) {
                            handleAccessResult(it, lat, lon, z)
                        } else {
                            view.showNavigationApps(lat, lon, z)
                        }
                    }
                )
            }
        }
    }

    private fun handleAccessResult(
        access: Map<Long, Boolean>,
        lat: Double,
        lon: Double,
        z: Int
    ) {
        // Any entry counts as access whatever its Boolean value, so a map of {5 to false} still
        // sets the flag to true.
        canCrudGeoFencesFlag = access.isNotEmpty()

        // A failed notification check counts as false. Both branches continue, so the long press
        // always reaches the view. The notification flag is only stored here for
        // goToCreateGeoFence.
        canCreateGeoFencesNotification.execute {
            it.either(
                {
                    canCrudNotificationsFlag = false
                    showNavigationAppsOrLongClickMenu(lat, lon, z)
                },
                {
                    canCrudNotificationsFlag = it
                    showNavigationAppsOrLongClickMenu(lat, lon, z)
                }
            )
        }
    }

    private fun showNavigationAppsOrLongClickMenu(lat: Double, lon: Double, z: Int) {
        if (canCrudGeoFencesFlag) {
            ifViewAttached {
                it.showMapLongClickDialog(lat, lon, z)
            }
        } else {
            ifViewAttached { view ->
                view.showNavigationApps(lat, lon, z)
            }
        }
    }

    override fun goToCreateGeoFence(mapPosition: MapCameraPosition) {
        // Null listener and geofence mean a new fence; the notification flag comes from the last
        // resolved long press.
        navigator.editGeoFence(
            listener = null,
            geoFence = null,
            mapPosition = mapPosition,
            canCrudNotification = canCrudNotificationsFlag,
            isFromLongTapMenu = true,
        )
    }

    override fun goToNavigationAppsChooser(lat: Double, lon: Double, z: Int) {
        ifViewAttached { view ->
            view.showNavigationApps(lat, lon, z)
        }
    }

    override fun unsubscribeFromUpdates() {
        // This removes every subscription, including the ones made by loadSettings and
        // startLocationUpdate, but it does not switch listenLocation off.
        unSubscribeAll()
    }

}
