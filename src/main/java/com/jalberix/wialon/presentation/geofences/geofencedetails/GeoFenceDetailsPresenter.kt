/*
 * Presenter for a geofence details screen that turns view requests into domain use-case calls and
 * hands results back to the view only while it is attached. Loading, group lookup, update,
 * creation, copy, address lookup and measure lookup each run a use case whose result is split with
 * either into a failure branch and a success branch. Creation runs a second use case that makes
 * the new geofence visible before the view is told. The only state kept between calls is the last
 * group list shown, which stops identical lists from being pushed to the view again.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import android.content.Context
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.domain.entities.geofences.GeoFencePoint
import com.jalberix.wialon.domain.entities.geofences.GeoFencesGroup
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen
import com.jalberix.wialon.domain.interactor.GetCurrentResourceMeasure
import com.jalberix.wialon.domain.interactor.GetResourceMeasure
import com.jalberix.wialon.domain.interactor.ResolveAddress
import com.jalberix.wialon.domain.interactor.geofence.ChangeGeoFenceVisibility
import com.jalberix.wialon.domain.interactor.geofence.CopyGeoFence
import com.jalberix.wialon.domain.interactor.geofence.CreateGeoFence
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesGroupsForResource
import com.jalberix.wialon.domain.interactor.geofence.LoadGeoFenceDetails
import com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFence
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.toPresentation
import com.jalberix.wialon.presentation.notifications.flow.type.geofence.GeoFenceControlParameters
import com.jalberix.wialon.presentation.notifications.templates.NotificationTemplateModel
import javax.inject.Inject

/**
 * The getGeofenceGroupsForResource and changeGeoFenceVisibility use cases are public constructor
 * properties; all other dependencies are private.
 */
class GeoFenceDetailsPresenter @Inject constructor(
    private val navigator: AppNavigator,
    private val loadGeoFenceDetails: LoadGeoFenceDetails,
    val getGeofenceGroupsForResource: GetGeoFencesGroupsForResource,
    private val updateGeoFence: UpdateGeoFence,
    private val createGeoFence: CreateGeoFence,
    private val resolveAddress: ResolveAddress,
    private val getResourceMeasure: GetResourceMeasure,
    private val getCurrentResourceMeasure: GetCurrentResourceMeasure,
    val changeGeoFenceVisibility: ChangeGeoFenceVisibility,
    private val analyticsPostEvent: AnalyticsPostEvent,
    private val analyticsTrackScreen: AnalyticsTrackScreen,
    private val subscriber: EventSubscriber,
    private val copyGeoFence: CopyGeoFence
): BaseMvpPresenter<GeoFenceDetailsContract.ContractView>(subscriber), GeoFenceDetailsContract.Presenter{

    /**
     * Last group list sent to showGroups; it starts null, so the first loaded list is always
     * shown.
     */
    private var previousList: List<GeoFencesGroup>? = null
    override fun trackScreen() {
        // The qualified super call selects the implementation from the contract interface, not
        // from the base presenter.
        super<GeoFenceDetailsContract.Presenter>.trackScreen()
    }

    override fun postAnalyticsEvent(name: String) {
        // The callback is empty, so the outcome of posting the event is ignored.
        analyticsPostEvent.params(AnalyticsEvent(name)).execute{}
    }

    override fun loadGeoFenceDetails(item: GeoFenceWithVisibleState) {
        // On failure the view gets onFailure(). On success the resource's group list is fetched
        // first and attached to the details before detailsReady is called.
        loadGeoFenceDetails.params(item.resourceId, item.id, true).execute {
            it.either({ ifViewAttached { view -> view.onFailure() } }, { response ->
                ifViewAttached { view ->
                    var groups: List<GeoFencesGroup>? = null
                    // The groups are written to a local variable from inside this callback. If the
                    // lookup fails, the variable stays null and so does groupsForThisGeofence.
                    getGeofenceGroupsForResource.params(item.resourceId).execute { result ->
                        result.either(
                            {},
                            { list ->
                                groups = list
                                list
                            }
                        )
                    }
                    response.groupsForThisGeofence = groups
                    view.detailsReady(response)
                }
            })
        }
    }

    override fun getGroups(geofenceResourceId: Long?) {
        // Each UNIT_UPDATE event calls this method again with the same resource id, which reloads
        // the groups.
        subscribe(Event.UNIT_UPDATE){getGroups(geofenceResourceId)}
        getGeofenceGroupsForResource.params(geofenceResourceId).execute{result->
            result.either({},{list->
                if (previousList!=list){
                    ifViewAttached {
                        it.showGroups(list)
                    }
                    previousList=list
                }
            })
        }
    }

    override fun updateGeoFence(
        geoFence: GeoFenceDetails,
        currentName: String?,
        currentDescription: String?,
        minVisibility: Int?,
        maxVisibility: Int?,
        type: Int,
        icon: String?,
        currentColor: Int?,
        point: GeoFencePoint?,
        isFromNotification: Boolean,
        groups: List<GeoFencesGroup>?
    ) {
        // Every null argument falls back to the geofence's current value. For example, a null
        // currentName keeps geoFence.name. The groups argument is passed as given, with no
        // fallback.
        val geoFenceDetails = GeoFenceDetails(
            geoFence.resourceId,
            geoFence.geoFenceId,
            currentName ?: geoFence.name,
            currentColor ?: geoFence.color,
            null,
            minVisibility ?: geoFence.minVisibleZoom,
            maxVisibility ?: geoFence.maxVisibleZoom,
            null,
            currentDescription ?: geoFence.description,
            groups
        )

        val newPoints = ArrayList<GeoFencePoint>()

        // A non-null point replaces the whole point list with that single point. Otherwise the
        // existing points are copied unchanged.
        if (point != null) {
            newPoints.add(point)
        } else {
            newPoints.addAll(geoFence.points)
        }

        geoFenceDetails.points = newPoints.toList()
        // wParam always comes from the existing geofence and cannot be changed through this
        // method.
        geoFenceDetails.wParam = geoFence.wParam
        geoFenceDetails.type = type
        // A null icon is stored as an empty string.
        geoFenceDetails.icon = icon ?: ""

        // Both the failure and the success callbacks pass isFromNotification through, so the view
        // can tell which flow started the update.
        updateGeoFence.params(geoFenceDetails).execute {
            it.either({ ifViewAttached { view -> view.onFailure(isFromNotification) } }, {
                ifViewAttached { view ->
                    view.geoFenceUpdated(it.toPresentation(), isFromNotification)
                }
            })
        }
    }

    override fun getResourceMeasure(resourceId: Long?) {
        // With no resource id, the measure of the current resource is loaded instead. Failures on
        // either path are ignored and the view hears nothing.
        if (resourceId != null) {
            getResourceMeasure.param(resourceId).execute {
                it.either({}, { measure ->
                    ifViewAttached { view -> view.onResourceMeasureLoaded(measure) }
                })
            }
        } else {
            getCurrentResourceMeasure.execute {
                it.either({}, { measure ->
                    ifViewAttached { view -> view.onResourceMeasureLoaded(measure) }
                })
            }
        }
    }

    override fun <T> editVisibility(
        minVisibility: Int,
        maxVisibility: Int,
        listener: T
    ) where T : Controller, T : EditVisibilityController.VisibilityListener {
        // T must be both a Conductor Controller and a VisibilityListener, so the navigator can
        // attach the visibility editor to it. The screen is tracked after navigating.
        navigator.editGeoFenceVisibility(minVisibility, maxVisibility, listener)
        analyticsTrackScreen.params("path_geofences_visibility").execute{}
    }

    override fun resolveAddress(latitude: Double, longitude: Double) {
        resolveAddress.params(latitude, longitude).execute {
            // On failure updateDescription is not called, so the description stays as it was.
            it.either({}, { address ->
                ifViewAttached { view -> view.updateDescription(address) }
            })
        }
    }

    override fun createGeoFence(
        currentName: String,
        currentDescription: String,
        minVisibility: Int,
        maxVisibility: Int,
        currentColor: Int?,
        point: GeoFencePoint,
        isFromNotification: Boolean,
        groups: List<GeoFencesGroup>?
    ) {
        // The creation result feeds a second call that sets the new geofence visible. The view is
        // told of the creation only after both calls succeed.
        createGeoFence.params(
            currentName,
            currentDescription,
            minVisibility,
            maxVisibility,
            currentColor!!,
            point,
            groups
        ).execute {
            it.either({ ifViewAttached { view -> view.onFailure(isFromNotification) } }) { geoFence ->
                ifViewAttached { view ->
                    changeGeoFenceVisibility.params(
                        geoFence.resourceId,
                        geoFence.id,
                        true
                    ).execute {
                        // A failure in the visibility step is reported as onFailure with the same
                        // flag as a failed creation, even though the geofence was already created.
                        it.either({ ifViewAttached { view.onFailure(isFromNotification) } }) {
                            view.geoFenceCreated(geoFence.toPresentation(), isFromNotification)
                        }
                    }
                }
            }
        }
    }

    override fun copyGeoFence(geoFence: GeoFenceDetails) {
        // The analytics event is posted before the copy starts, whatever the copy's outcome.
        analyticsPostEvent.params(AnalyticsEvent("geofence_menu", "type", "COPY_GEOFENCE")).execute{}
        copyGeoFence.params(geoFence).execute{
            it.either({ifViewAttached { view -> view.onGeoFenceCopyingFailure() } }, {
                // The copy result is converted with toPresentation before the view receives it.
                ifViewAttached { view -> view.onGeoFenceCopied(it.toPresentation()) }
            })
        }
    }

    override fun createGeoFenceNotification(
        context: Context,
        geoFence: GeoFenceWithVisibleState
    ) {
        // The notification template is built from the geofence's resource id and id. The navigator
        // opens notification creation with it, and nothing else is called here.
        analyticsPostEvent.params(AnalyticsEvent("geofence_menu", "type", "CREATE_GEOFENCE_NOTIFICATION")).execute{}
        val template = NotificationTemplateModel.geofenceNotificationTemplate(
            context,
            GeoFenceControlParameters.GeoFence(geoFence.resourceId, geoFence.id, false)
        )
        navigator.createNotification(template)
    }
}
