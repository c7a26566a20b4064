package com.jalberix.wialon.domain.entities

/**
 * The user's application and map settings.
 */
data class Settings(
    val id: Long,
    val username: String,
    val units: Int,
    val groupUnits: Boolean,
    val hasActiveLicense: Boolean,
    val isDriverNameAvailable: Boolean,
    val isDeviceIconAvailable: Boolean,
    val isDeviceNameAvailable: Boolean,
    val isTrafficAvailable: Boolean,
    val isWorkStateAvailable: Boolean,
    val isUnitTraceAvailable: Boolean,
    val isShowZoomButton: Boolean,
    val layerId: Int,
    val currentUnitId: Long,
    val showGeoFences: Boolean,
    val currentMapPreview: String,
    val isShowImages: Boolean,
    val isNPW: Boolean,
    val sessionId: String? = null,
    val ringtoneId: Int = 0,
    val blockScreenMode: Int = 0,
    val isShowNotificationEventsInHistory: Boolean = false,
    val isUseGeofencesInsteadAddress: Boolean = false,
    val isUseUnitTrace: Boolean = false,
    val isClustering: Boolean = false,
    val isClusteringAlreadyChangedAutomatically: Boolean = false
)
