/*
 * Decides whether the what's-new screen should be offered for the installed version. It compares
 * the version code from app settings with the last one the what's-new store recorded, and updates
 * that record along the way. Repeated runs for the same version therefore answer false.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import com.jalberix.wialon.domain.repository.WhatsNewRepository
import javax.inject.Inject

class CheckWhatsNew @Inject constructor(
    private val appSettings: AppSettingsRepository,
    private val whatNewRepo: WhatsNewRepository
) : UseCase<Boolean>() {

    /**
     * True once for each app version newer than the one last shown, except on the first start,
     * which has nothing new to tell; the version counts as shown either way.
     */
    public override suspend fun run(): Either<Failure, Boolean> {
        val versionCode = appSettings.appVersionCode
        // An equal or higher stored code means this version was already handled. For example,
        // stored 120 and installed 120 gives false without writing anything.
        if (whatNewRepo.shownWhatsNewVersionCode >= versionCode) {
            return right(false)
        }
        // Written before the first-start test, so a fresh install also marks the version as
        // handled and never sees it later.
        whatNewRepo.shownWhatsNewVersionCode = versionCode
        return right(appSettings.firstStartDate != 0L)
    }
}
