/*
 * Presenter for a geofence-group details screen: it loads a resource's geofences, saves edits to a
 * group or creates a new one, loads measure units, posts analytics and starts notification
 * creation. Each action runs a domain interactor with execute and a callback. The result is split
 * with either into failure and success, and reaches the view only while one is attached through
 * ifViewAttached. getGeoFences also subscribes to UNIT_UPDATE so the list reloads. Across those
 * reloads, previousList stops repeated view updates.
 */
package com.jalberix.wialon.presentation.geofences.geofencesgroups

import android.content.Context
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDomainEntity
import com.jalberix.wialon.domain.entities.geofences.GeoFencesGroup
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.GetCurrentResourceMeasure
import com.jalberix.wialon.domain.interactor.GetResourceMeasure
import com.jalberix.wialon.domain.interactor.geofence.CreateGeoFencesGroup
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesForResource
import com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFencesGroup
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.model.toPresentation
import com.jalberix.wialon.presentation.notifications.flow.type.geofence.GeoFenceControlParameters
import com.jalberix.wialon.presentation.notifications.templates.NotificationTemplateModel
import javax.inject.Inject

class GeoFencesGroupDetailsPresenter @Inject constructor(
        private val navigator: AppNavigator,
        private val getGeoFencesForResource: GetGeoFencesForResource,
        private val updateGeoFencesGroup: UpdateGeoFencesGroup,
        private val createGeoFencesGroup: CreateGeoFencesGroup,
        private val getResourceMeasure: GetResourceMeasure,
        private val getCurrentResourceMeasure: GetCurrentResourceMeasure,
        private val analyticsPostEvent: AnalyticsPostEvent,
        private val subscriber: EventSubscriber
) : BaseMvpPresenter<GeoFencesGroupDetailsContract.ContractView>(subscriber), GeoFencesGroupDetailsContract.Presenter {
    // Last list shown, used to skip redrawing when nothing changed
    private var previousList: List<GeoFenceDomainEntity>? = null

    /**
     * The callback is empty, so any result, failure included, is ignored.
     */
    override fun postAnalyticsEvent(name: String) {
        analyticsPostEvent.params(AnalyticsEvent(name)).execute {}
    }

    override fun getGeoFences(resourceId: Long?) {
        // On every unit update the same resourceId is loaded again through this method, which
        // reaches the previousList check below.
        subscribe(Event.UNIT_UPDATE) {
            getGeoFences(resourceId)
        }

        getGeoFencesForResource.params(resourceId).execute {
            // Failures are dropped, and the view keeps whatever it last showed.
            it.either({ },
                    { value ->
                        if (previousList != value) {
                            // The check uses List equality, so a reload that returns equal
                            // entities in the same order never calls showGeoFences.
                            ifViewAttached {
                                it.showGeoFences(value.toPresentation().toMutableList())
                            }
                            // previousList changes even if no view was attached, so a later reload
                            // with the same data will not redraw a view attached afterwards.
                            previousList = value
                        }
                    })
        }
    }

    override fun updateGeoFencesGroup(geoFencesGroup: GeoFencesGroupModel,
                                      currentName: String?, currentDescription: String?,
                                      isFromNotification: Boolean, fences: List<Long>?) {
        // A null name or description falls back to the group's stored value, and null fences
        // becomes an empty list. For example, currentName = null with a stored name of "Depots"
        // keeps "Depots".
        updateGeoFencesGroup.params(GeoFencesGroup(
                geoFencesGroup.id, geoFencesGroup.resourceId, currentName ?: geoFencesGroup.name,
                currentDescription
                        ?: geoFencesGroup.description, fences
                ?: emptyList()))
                .execute { it ->
                    it.either({
                        ifViewAttached {
                            // isFromNotification is passed through unchanged, so the view can
                            // react differently depending on where the edit started.
                            it.onFailure(isFromNotification)
                        }
                    },
                            { group ->
                                ifViewAttached {
                                    it.geoFencesGroupUpdated(group.toPresentation(), isFromNotification)
                                }
                            })

                }
    }

    override fun getResourceMeasure(resourceId: Long?) {
        // With a null resourceId, the current resource's measure is fetched instead. Both branches
        // send success to onResourceMeasureLoaded and ignore failure.
        if (resourceId != null)
            getResourceMeasure.param(resourceId).execute {
                it.either({ },
                        { measure ->
                            ifViewAttached {
                                it.onResourceMeasureLoaded(measure)
                            }
                        })
            }
        else
            getCurrentResourceMeasure.execute {
                it.either({ },
                        { measure ->
                            ifViewAttached {
                                it.onResourceMeasureLoaded(measure)
                            }
                        })
            }
    }

    override fun createGeoFencesGroup(currentName: String, currentDescription: String, isFromNotification: Boolean, geoFences: List<Long>?) {
        // geoFences is passed on as is, even when null, whereas updateGeoFencesGroup turns a null
        // list into an empty one.
        createGeoFencesGroup.params(currentName, currentDescription, geoFences).execute { it ->
            it.either({
                // A failed create reports through the same onFailure callback as a failed update.
                ifViewAttached {
                    it.onFailure(isFromNotification)
                }
            },
                    { group ->
                        ifViewAttached {
                            it.geoFencesGroupCreated(group.toPresentation(), isFromNotification)
                        }
                    })
        }
    }

    override fun createGeoFenceNotification(context: Context, geoFencesGroup: GeoFencesGroupModel) {
        // The analytics event is posted without waiting, and navigation below does not depend on
        // its result.
        analyticsPostEvent.params(AnalyticsEvent("geofences_group_menu", "type", "CREATE_NOTIFICATION")).execute { }

        // The geofence control parameters point at this group's resourceId and id, and the Context
        // is used to build the template.
        val template = NotificationTemplateModel.geofenceNotificationTemplate(context, GeoFenceControlParameters.GeoFence(
                geoFencesGroup.resourceId, geoFencesGroup.id, true))

        // The navigator receives the finished template, and the presenter keeps no state from this
        // action.
        navigator.createNotification(template)
    }
}
