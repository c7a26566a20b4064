/*
 * View model of the geofence notification form, built on NotificationTypeViewModel, which drives
 * the shared fields through copyUiState, initUiState, handleUiEvent and
 * validateNotificationParameters. Every change to the trigger or the selection is written twice:
 * into the template's control parameters JSON through updateControlParameters, and into the UI
 * state, so the template keeps up with the form. After init, missing names are filled by a chain
 * of two loads, geofences then groups, that ends in one state update.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.geofence

import android.app.Application
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDomainEntity
import com.jalberix.wialon.domain.entities.geofences.GeoFencesGroup
import com.jalberix.wialon.domain.interactor.IsLocalVersionLowerThan2204
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFences
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesGroups
import com.jalberix.wialon.domain.interactor.notifications.CreateNotification
import com.jalberix.wialon.domain.interactor.notifications.GetNotificationsTemplates
import com.jalberix.wialon.domain.interactor.notifications.UpdateNotification
import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationProcessingStatus
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationTypeUiEvent
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationTypeViewModel
import com.jalberix.wialon.presentation.notifications.templates.NotificationTemplateModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Form of a geofence notification: besides the shared fields it holds the chosen geofences and
 * groups and whether the notification fires inside or outside them. The control parameters of the
 * template carry only ids, so the names are looked up among the geofences and groups.
 */
class GeoFenceNotificationViewModel @Inject constructor(
    application: Application,
    getNotificationsTemplates: GetNotificationsTemplates,
    isLocalVersionLowerThan2204: IsLocalVersionLowerThan2204,
    createNotification: CreateNotification,
    updateNotification: UpdateNotification,
    private val getGeoFences: GetGeoFences,
    private val getGeoFencesGroups: GetGeoFencesGroups,
) : NotificationTypeViewModel(
    application,
    getNotificationsTemplates,
    isLocalVersionLowerThan2204,
    createNotification,
    updateNotification
) {

    /**
     * Holds the form state; copyUiState below updates its shared fields and the methods here
     * update the geofence fields, always by copying the current value.
     */
    override val _uiState: MutableStateFlow<GeoFenceNotificationUiState> =
        MutableStateFlow(GeoFenceNotificationUiState())
    val uiState: StateFlow<GeoFenceNotificationUiState> = _uiState.asStateFlow()

    override fun copyUiState(
        notificationCreating: Boolean,
        notificationName: String,
        notificationNameIncorrect: Boolean,
        units: List<ItemModel>,
        unitListIncorrect: Boolean,
        eventRegistrationAllowed: Boolean,
        eventRegistrationEnabled: Boolean,
        notificationProcessing: Boolean,
        notificationProcessingStatus: NotificationProcessingStatus?
    ) {
        // Copying keeps the geofence fields as they are, so a shared-field update never resets the
        // selection or the trigger.
        _uiState.value = _uiState.value.copy(
            notificationCreating = notificationCreating,
            notificationName = notificationName,
            notificationNameIncorrect = notificationNameIncorrect,
            units = units,
            unitListIncorrect = unitListIncorrect,
            eventRegistrationAllowed = eventRegistrationAllowed,
            eventRegistrationEnabled = eventRegistrationEnabled,
            notificationProcessing = notificationProcessing,
            notificationProcessingStatus = notificationProcessingStatus
        )
    }

    override fun handleUiEvent(uiEvent: NotificationTypeUiEvent) {
        // Shared events are handled first; only UpdateTrigger is specific to this form.
        super.handleUiEvent(uiEvent)
        if (uiEvent is GeoFenceNotificationUiEvent.UpdateTrigger) {
            // The template is updated before the state, with the new trigger and the current
            // selection, so both describe the same choice.
            updateControlParameters(uiEvent.triggerInsideGeoFences, _uiState.value.selectedGeoFences)
            _uiState.value = _uiState.value.copy(triggerInsideGeoFences = uiEvent.triggerInsideGeoFences)
        }
    }

    override fun initUiState(
        notificationCreating: Boolean,
        notificationTemplate: NotificationTemplateModel
    ) {
        // The base init runs first, so the shared fields are in place before the geofence fields
        // are added.
        super.initUiState(notificationCreating, notificationTemplate)

        val parameters = parseGeoFenceControlParameters(notificationTemplate.controlParameters)
        // When parsing yields null, the trigger defaults to entering (true) and the selection to
        // empty.
        val triggerInsideGeoFences = parameters?.triggerInsideGeoFences ?: true
        val selectedGeoFences = parameters?.selectedGeoFences ?: emptyList()

        // A new notification gets its parameters written at once, so the template holds them
        // even if the user changes nothing.
        if (notificationCreating) {
            updateControlParameters(triggerInsideGeoFences, selectedGeoFences)
        }

        // geoFenceListIncorrect starts cleared; only validation sets it.
        _uiState.value = _uiState.value.copy(
            selectedGeoFences = selectedGeoFences,
            geoFenceListIncorrect = false,
            triggerInsideGeoFences = triggerInsideGeoFences
        )

        // Names are filled in once the geofences and groups are known
        if (selectedGeoFences.any { it.name == null }) loadGeoFenceNames()
    }

    /**
     * Takes the list returned by the selection screen; it replaces the old selection in both the
     * template and the state and clears the list error.
     */
    fun updateSelectedGeoFences(selectedGeoFences: List<GeoFenceControlParameters.GeoFence>) {
        updateControlParameters(_uiState.value.triggerInsideGeoFences, selectedGeoFences)
        _uiState.value = _uiState.value.copy(
            selectedGeoFences = selectedGeoFences,
            geoFenceListIncorrect = false
        )
    }

    override fun validateNotificationParameters(): Boolean {
        // An empty selection is the only geofence error. Because super is called on the left of
        // &&, the shared fields are checked and flagged too: with an invalid name and no
        // geofences, both errors show and false is returned.
        val geoFenceListIncorrect = _uiState.value.selectedGeoFences.isEmpty()
        _uiState.value = _uiState.value.copy(geoFenceListIncorrect = geoFenceListIncorrect)
        return super.validateNotificationParameters() && !geoFenceListIncorrect
    }

    private fun updateControlParameters(
        triggerInsideGeoFences: Boolean,
        selectedGeoFences: List<GeoFenceControlParameters.GeoFence>
    ) {
        // Nothing is written while no template is held.
        notificationTemplate?.let {
            it.controlParameters = buildGeoFenceControlParametersJson(
                it.controlParameters,
                triggerInsideGeoFences,
                selectedGeoFences
            )
        }
    }

    private fun loadGeoFenceNames() {
        // A failed geofence load goes on with an empty list, so groups are still loaded and named.
        getGeoFences.execute { result ->
            result.either({
                loadGeoFenceGroupNames(emptyList())
            }, { geoFences ->
                loadGeoFenceGroupNames(geoFences)
            })
        }
    }

    private fun loadGeoFenceGroupNames(geoFences: List<GeoFenceDomainEntity>) {
        // A failed group load likewise goes on with no groups; after two failures every name stays
        // as it was.
        getGeoFencesGroups.execute { result ->
            result.either({
                nameSelectedGeoFences(geoFences, emptyList())
            }, { groups ->
                nameSelectedGeoFences(geoFences, groups)
            })
        }
    }

    /**
     * A geofence or group that no longer exists keeps the name it had.
     */
    private fun nameSelectedGeoFences(geoFences: List<GeoFenceDomainEntity>, groups: List<GeoFencesGroup>) {
        // The names are applied to the selection in state when the loads finish, not to the list
        // init started with. Geofences match on resourceId and id. Groups match on resourceId and
        // on geoFencesGroupId against id, the field the selection mapper fills from
        // geoFencesGroupId.
        val namedGeoFences = _uiState.value.selectedGeoFences.map { geoFence ->
            val name = if (geoFence.isGeoFenceGroup) {
                groups.firstOrNull { it.resourceId == geoFence.resourceId && it.geoFencesGroupId == geoFence.id }?.name
            } else {
                geoFences.firstOrNull { it.resourceId == geoFence.resourceId && it.id == geoFence.id }?.name
            }
            geoFence.copy(name = name ?: geoFence.name)
        }
        // Only the state gets the names; the template's control parameters are not rewritten here.
        _uiState.value = _uiState.value.copy(selectedGeoFences = namedGeoFences)
    }
}
