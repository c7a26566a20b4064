/*
 * Saves partial changes to the user's settings: params folds each call's non-null values into one
 * pending function, and run applies it to the stored settings and saves the result. Several params
 * calls before a run combine in call order, so the later value wins for the same setting. The
 * pending function sits in an AtomicReference so a params call and a run never lose a change
 * between reading and writing it.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.SettingsRepository
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject

class ApplyAppSettings @Inject constructor(
    private val repository: SettingsRepository,
    analyticsRepository: AnalyticsRepository
) : UseCase<Unit>(analyticsRepository) {

    // The changes not saved yet; a run takes them all.
    private val change = AtomicReference<(Settings) -> Settings> { it }

    /**
     * Each given value replaces its setting and the others keep theirs; with none, the stored
     * settings are saved again. isFromMap tells where the change was made; it is accepted but not
     * used. A change whose run is cancelled by a newer execute (UseCase cancels the earlier run)
     * stays pending and is saved by the next run.
     */
    fun params(
        currentMapLayer: Int? = null,
        useIcon: Boolean? = null,
        useTraffic: Boolean? = null,
        useName: Boolean? = null,
        useDriverName: Boolean? = null,
        useUnitTrace: Boolean? = null,
        groupUnits: Boolean? = null,
        showGeoFences: Boolean? = null,
        showZoomButtons: Boolean? = null,
        isClustering: Boolean? = null,
        isClusteringAlreadyChangedAutomatically: Boolean? = null,
        ringtoneId: Int? = null,
        blockScreen: Int? = null,
        displayNotifications: Boolean? = null,
        geofenceInsteadAddress: Boolean? = null,
        isFromMap: Boolean = false
    ): ApplyAppSettings {
        // Wraps the old pending function rather than replacing it: the new one applies all earlier
        // changes first, then overrides only the fields given here. Example: params(useIcon =
        // true) then params(useIcon = false, ringtoneId = 3) saves isDeviceIconAvailable false and
        // ringtoneId 3.
        change.getAndUpdate { pending -> { stored ->
            pending(stored).let { it.copy(
                layerId = currentMapLayer ?: it.layerId,
                isDeviceIconAvailable = useIcon ?: it.isDeviceIconAvailable,
                isTrafficAvailable = useTraffic ?: it.isTrafficAvailable,
                isDeviceNameAvailable = useName ?: it.isDeviceNameAvailable,
                isDriverNameAvailable = useDriverName ?: it.isDriverNameAvailable,
                isUseUnitTrace = useUnitTrace ?: it.isUseUnitTrace,
                groupUnits = groupUnits ?: it.groupUnits,
                showGeoFences = showGeoFences ?: it.showGeoFences,
                isShowZoomButton = showZoomButtons ?: it.isShowZoomButton,
                isClustering = isClustering ?: it.isClustering,
                isClusteringAlreadyChangedAutomatically =
                    isClusteringAlreadyChangedAutomatically ?: it.isClusteringAlreadyChangedAutomatically,
                ringtoneId = ringtoneId ?: it.ringtoneId,
                blockScreenMode = blockScreen ?: it.blockScreenMode,
                isShowNotificationEventsInHistory = displayNotifications ?: it.isShowNotificationEventsInHistory,
                isUseGeofencesInsteadAddress = geofenceInsteadAddress ?: it.isUseGeofencesInsteadAddress
            ) }
        } }
        return this
    }

    public override suspend fun run(): Either<Failure, Unit> {
        // Takes the pending changes and resets them to the identity function in one atomic step,
        // so a params call made during the save starts a fresh pending change for the next run.
        val changes = change.getAndSet { it }
        // Reads the stored settings anew on each run, so the changes apply on top of whatever is
        // saved now.
        repository.saveSettings(changes(repository.getSettings()))
        return right(Unit)
    }
}
