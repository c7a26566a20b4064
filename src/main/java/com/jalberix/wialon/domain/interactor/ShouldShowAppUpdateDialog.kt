/*
 * Use case that decides whether to offer an app update: run compares the code given to params with
 * the running and skipped codes in the app settings.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import javax.inject.Inject

class ShouldShowAppUpdateDialog @Inject constructor(
    private val appSettingsRepository: AppSettingsRepository
) : UseCase<Boolean>() {

    /**
     * Must be set by params before run, whose !! throws otherwise; e.g. offered 120, running 118,
     * skipping 119 gives true, while skipping 120 gives false.
     */
    private var versionCode: Long? = null

    /**
     * versionCode is the newest version available.
     */
    fun params(versionCode: Long): ShouldShowAppUpdateDialog {
        this.versionCode = versionCode
        return this
    }

    /**
     * Only a version newer than the running one, and not the one the user chose to skip.
     */
    public override suspend fun run(): Either<Failure, Boolean> = right(
        versionCode!! > appSettingsRepository.appVersionCode &&
                versionCode != appSettingsRepository.versionCodeToSkip
    )
}
