/*
 * Checks whether the device looks rooted and reports it to analytics. The sent flag in app
 * settings gates the file probes and is set right after posting.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import java.io.File
import javax.inject.Inject

class IfDeviceRootedSendAnalyticsEvent @Inject constructor(
    private val analyticsRepository: AnalyticsRepository,
    private val appSettingsRepository: AppSettingsRepository
) : UseCase<Unit>() {

    /**
     * A device counts as rooted when an su binary is found; the event is posted once per install.
     */
    public override suspend fun run(): Either<Failure, Unit> {
        // The flag is tested first, so once the event has been sent no files are probed. any stops
        // at the first path that exists.
        if (!appSettingsRepository.isRootedEventSent && SU_PATHS.any { File(it).exists() }) {
            analyticsRepository.postEvent(AnalyticsEvent("device_rooted"))
            // Set only after postEvent returns. If posting throws, the flag stays false and a
            // later run tries again.
            appSettingsRepository.isRootedEventSent = true
        }
        return right(Unit)
    }

    companion object {
        /**
         * Fixed locations of an su binary. A binary anywhere else is not detected.
         */
        private val SU_PATHS = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su")
    }
}
