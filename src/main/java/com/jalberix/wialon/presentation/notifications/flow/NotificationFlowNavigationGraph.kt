/*
 * Runs the flow for creating or editing one notification. It picks a start screen from the
 * template's control type, builds every view model up front from the activity's component, and
 * wires them into a NavHost. Each editor screen (alarm, geofence, speed, parameter in message) can
 * open a selection screen. The selection screen writes its result into the editor's back stack
 * entry under an ARG_ key and pops back. When the editor route composes again, it applies any
 * stored result to its view model; with no result it initializes the view model from the template.
 */
package com.jalberix.wialon.presentation.notifications.flow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.jalberix.wialon.domain.entities.NotificationType
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationProcessingStatus
import com.jalberix.wialon.presentation.notifications.flow.type.alarm.AlarmNotificationScreen
import com.jalberix.wialon.presentation.notifications.flow.type.alarm.AlarmNotificationViewModel
import com.jalberix.wialon.presentation.notifications.flow.type.geofence.GeoFenceControlParameters
import com.jalberix.wialon.presentation.notifications.flow.type.geofence.GeoFenceNotificationScreen
import com.jalberix.wialon.presentation.notifications.flow.type.geofence.GeoFenceNotificationViewModel
import com.jalberix.wialon.presentation.notifications.flow.type.geofence.geofenceselection.GeoFenceSelectionScreen
import com.jalberix.wialon.presentation.notifications.flow.type.geofence.geofenceselection.GeoFenceSelectionViewModel
import com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage.ParamInMessageNotificationScreen
import com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage.ParamInMessageNotificationViewModel
import com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage.paraminmessageselection.ParamInMessageSelectionScreen
import com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage.paraminmessageselection.ParamInMessageSelectionViewModel
import com.jalberix.wialon.presentation.notifications.flow.type.speed.SpeedNotificationScreen
import com.jalberix.wialon.presentation.notifications.flow.type.speed.SpeedNotificationViewModel
import com.jalberix.wialon.presentation.notifications.flow.unitselection.UnitGroupListViewModel
import com.jalberix.wialon.presentation.notifications.flow.unitselection.UnitListViewModel
import com.jalberix.wialon.presentation.notifications.flow.unitselection.UnitSelectionScreen
import com.jalberix.wialon.presentation.notifications.templates.NotificationTemplateModel

/**
 * Each key is written by one selection route and read by the matching getter at the bottom of the
 * file, so a key and its value type must stay the same on both sides.
 */
const val ARG_SELECTED_UNITS = "arg_selected_units"
const val ARG_SELECTED_GEO_FENCES = "arg_selected_geo_fences"
const val ARG_SELECTED_PARAM_IN_MESSAGE = "arg_selected_param_in_message"

/**
 * notificationCreating and notificationTemplate only reach the view models' initUiState calls, and
 * onHideKeyBoard only reaches the geofence and parameter selection screens.
 */
@Composable
internal fun NotificationFlowNavigationGraph(
    notificationCreating: Boolean,
    notificationTemplate: NotificationTemplateModel,
    onNavigateBack: () -> Unit,
    onHideKeyBoard: () -> Unit,
    onNotificationProcessingStatus: (NotificationProcessingStatus) -> Unit,
) {
    // SPEED and SPEED_GIS share one editor route. Any other control type maps to null, and the
    // elvis returns before anything is composed, so an unsupported template shows nothing.
    val startDestination = when (notificationTemplate.controlType) {
        NotificationType.SOS ->
            "alarm_notification"
        NotificationType.GEOFENCES ->
            "geo_fence_notification"
        NotificationType.SPEED, NotificationType.SPEED_GIS ->
            "speed_notification"
        NotificationType.PARAMETER_IN_MESSAGE ->
            "param_in_message_notification"
        else -> null
    } ?: return

    // The composition's context is cast to MainActivity. Hosting this composable in any other
    // context throws ClassCastException here, before any view model exists.
    @Suppress("DEPRECATION")
    val component = (LocalContext.current as MainActivity).component

    // The factory ignores modelClass and returns whatever the component's getter gives, cast
    // unchecked. A getter whose type does not match the declared type fails at this assignment.
    // ViewModelProvider consults the factory only when no instance of that class is stored yet, so
    // later compositions reuse the same instance.
    val alarmNotificationViewModel: AlarmNotificationViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return component.getAlarmNotificationViewModel() as T
            }
        }
    )
    val geoFenceNotificationViewModel: GeoFenceNotificationViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return component.getGeofenceNotificationViewModel() as T
            }
        }
    )
    val paramInMessageNotificationViewModel: ParamInMessageNotificationViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return component.getParamInMessageNotificationViewModel() as T
            }
        }
    )
    val speedNotificationViewModel: SpeedNotificationViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return component.getSpeedNotificationViewModel() as T
            }
        }
    )
    // All eight view models are requested here, outside the NavHost, so they belong to the
    // enclosing owner rather than to a route's back stack entry. This sharing lets an editor's
    // state survive a trip to a selection screen and back.
    val unitListViewModel: UnitListViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return component.getUnitListViewModel() as T
            }
        }
    )
    val unitGroupListViewModel: UnitGroupListViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return component.getUnitGroupListViewModel() as T
            }
        }
    )
    val geoFenceSelectionViewModel: GeoFenceSelectionViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return component.getGeoFenceSelectionViewModel() as T
            }
        }
    )
    val paramInMessageSelectionViewModel: ParamInMessageSelectionViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return component.getParamInMessageSelectionViewModel() as T
            }
        }
    )

    // The remembered controller keeps the back stack across recompositions of this composable.
    val navController = rememberNavController()

    NavHost(navController, startDestination) {
        // The route body runs on every recomposition, not only on arrival. On first arrival the
        // handle holds no units, so the view model is initialized from the template. After unit
        // selection pops back, the stored list takes the update branch instead. The value is not
        // removed from the handle, so later recompositions keep taking the update branch.
        composable("alarm_notification") { navBackStackEntry ->
            val selectedUnits = navBackStackEntry.getSelectedUnits()
            if (selectedUnits != null) {
                alarmNotificationViewModel.updateSelectedUnits(selectedUnits)
            } else {
                alarmNotificationViewModel.initUiState(notificationCreating, notificationTemplate)
            }
            AlarmNotificationScreen(
                alarmNotificationViewModel = alarmNotificationViewModel,
                onAddUnitClick = { navController.navigate("unit_selection") },
                onNavigateBack = onNavigateBack,
                onNotificationProcessingStatus = onNotificationProcessingStatus
            )
        }
        composable("geo_fence_notification") { navBackStackEntry ->
            val selectedUnits = navBackStackEntry.getSelectedUnits()
            val selectedGeoFences = navBackStackEntry.getSelectedGeoFences()
            // Either result on its own skips initialization, and each one that is present is
            // applied on its own. For example, if units were picked earlier and then geofences,
            // both keys are still set and both updates run.
            if (selectedUnits != null || selectedGeoFences != null) {
                selectedUnits?.let { geoFenceNotificationViewModel.updateSelectedUnits(it) }
                selectedGeoFences?.let { geoFenceNotificationViewModel.updateSelectedGeoFences(it) }
            } else {
                geoFenceNotificationViewModel.initUiState(notificationCreating, notificationTemplate)
            }
            GeoFenceNotificationScreen(
                geoFenceNotificationViewModel = geoFenceNotificationViewModel,
                onAddUnitClick = { navController.navigate("unit_selection") },
                onSelectGeoFenceClick = { navController.navigate("geo_fence_selection") },
                onNavigateBack = onNavigateBack,
                onNotificationProcessingStatus = onNotificationProcessingStatus
            )
        }
        // This route follows the alarm route's pattern: stored units update the view model, and
        // otherwise it is initialized from the template.
        composable("speed_notification") { navBackStackEntry ->
            val selectedUnits = navBackStackEntry.getSelectedUnits()
            if (selectedUnits != null) {
                speedNotificationViewModel.updateSelectedUnits(selectedUnits)
            } else {
                speedNotificationViewModel.initUiState(notificationCreating, notificationTemplate)
            }
            SpeedNotificationScreen(
                speedNotificationViewModel = speedNotificationViewModel,
                onAddUnitClick = { navController.navigate("unit_selection") },
                onNavigateBack = onNavigateBack,
                onNotificationProcessingStatus = onNotificationProcessingStatus
            )
        }
        composable("param_in_message_notification") { navBackStackEntry ->
            val selectedUnits = navBackStackEntry.getSelectedUnits()
            // A missing parameter becomes an empty string, which counts as no selection. An empty
            // value therefore neither skips initialization nor reaches updateSelectedParameter.
            val selectedParamInMessage = navBackStackEntry.getSelectedParamInMessage().orEmpty()
            if (selectedUnits != null || selectedParamInMessage.isNotEmpty()) {
                selectedUnits?.let { paramInMessageNotificationViewModel.updateSelectedUnits(it) }
                if (selectedParamInMessage.isNotEmpty()) {
                    paramInMessageNotificationViewModel.updateSelectedParameter(selectedParamInMessage)
                }
            } else {
                paramInMessageNotificationViewModel.initUiState(
                    notificationCreating,
                    notificationTemplate
                )
            }
            ParamInMessageNotificationScreen(
                paramInMessageNotificationViewModel = paramInMessageNotificationViewModel,
                onAddUnitClick = { navController.navigate("unit_selection") },
                onSelectParamInMsgClick = { navController.navigate("param_in_message_selection") },
                onNavigateBack = onNavigateBack,
                onNotificationProcessingStatus = onNotificationProcessingStatus
            )
        }
        // Both unit view models are initialized from the template whenever this route composes. On
        // completion they are cleared first, so the next visit starts over. The result is then
        // written to the entry below, which is the editor that navigated here, and the stack is
        // popped. If no previous entry exists, the ?. chain skips the write but the pop still
        // happens.
        composable("unit_selection") {
            unitListViewModel.initUiState(notificationTemplate)
            unitGroupListViewModel.initUiState(notificationTemplate)
            UnitSelectionScreen(
                unitListUiState = unitListViewModel.uiState.collectAsState().value,
                onUnitListUiEvent = unitListViewModel::handleUiEvent,
                unitGroupListUiState = unitGroupListViewModel.uiState.collectAsState().value,
                onUnitGroupListUiEvent = unitGroupListViewModel::handleUiEvent,
                onSetFocusCompleted = { selectedUnit ->
                    unitListViewModel.clearUiState()
                    unitGroupListViewModel.clearUiState()
                    navController.previousBackStackEntry?.savedStateHandle?.set(
                        ARG_SELECTED_UNITS,
                        selectedUnit
                    )
                    navController.popBackStack()
                }
            )
        }
        // This route follows the unit selection pattern with a single view model. The chosen
        // geofence list is posted under ARG_SELECTED_GEO_FENCES for the geofence editor to read.
        composable("geo_fence_selection") {
            geoFenceSelectionViewModel.initUiState(notificationTemplate)
            GeoFenceSelectionScreen(
                geoFenceSelectionViewModel = geoFenceSelectionViewModel,
                onSetFocusCompleted = { selectedGeoFences ->
                    geoFenceSelectionViewModel.clearUiState()
                    navController.previousBackStackEntry?.savedStateHandle?.set(
                        ARG_SELECTED_GEO_FENCES,
                        selectedGeoFences
                    )
                    navController.popBackStack()
                },
                onHideKeyBoard = onHideKeyBoard
            )
        }
        // This route follows the same pattern. The chosen parameter is a String posted under
        // ARG_SELECTED_PARAM_IN_MESSAGE, and the parameter editor treats an empty value as no
        // choice.
        composable("param_in_message_selection") {
            paramInMessageSelectionViewModel.initUiState(notificationTemplate)
            ParamInMessageSelectionScreen(
                paramInMessageSelectionViewModel = paramInMessageSelectionViewModel,
                onSetFocusCompleted = { selectedParamInMessage ->
                    paramInMessageSelectionViewModel.clearUiState()
                    navController.previousBackStackEntry?.savedStateHandle?.set(
                        ARG_SELECTED_PARAM_IN_MESSAGE,
                        selectedParamInMessage
                    )
                    navController.popBackStack()
                },
                onHideKeyBoard = onHideKeyBoard
            )
        }
    }
}

// Results handed back by the selection screens through this entry's saved state
private fun NavBackStackEntry.getSelectedUnits(): List<ItemModel>? {
    // Returns null when no selection screen has written the key for this entry. get is an
    // unchecked generic read, so a value stored with a different type only fails later, where an
    // element is used.
    return savedStateHandle.get<List<ItemModel>>(ARG_SELECTED_UNITS)
}

/**
 * Returns null until geofence selection has posted a list to this entry. The element type must
 * match what GeoFenceSelectionScreen hands to onSetFocusCompleted.
 */
private fun NavBackStackEntry.getSelectedGeoFences(): List<GeoFenceControlParameters.GeoFence>? {
    return savedStateHandle.get<List<GeoFenceControlParameters.GeoFence>>(ARG_SELECTED_GEO_FENCES)
}

/**
 * Returns null until parameter selection has posted a value. The caller turns null into an empty
 * string.
 */
private fun NavBackStackEntry.getSelectedParamInMessage(): String? {
    return savedStateHandle.get<String>(ARG_SELECTED_PARAM_IN_MESSAGE)
}
