/*
 * Use case that runs the settings migration at most once. It checks the migration repository's
 * done flag and, while the flag is false, reads the settings and saves them back unchanged. Only
 * after that does it set the flag. The result is always a Unit success.
 */
package com.jalberix.wialon.domain.interactor.migration

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import com.jalberix.wialon.domain.repository.MigrationRepository
import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

class MigrateSettingsIfNeeded @Inject constructor(
    private val migrationRepo: MigrationRepository,
    private val settingsRepo: SettingsRepository,
    appSettingsRepository: AppSettingsRepository
) : UseCase<Unit>() {

    /**
     * Saves the stored settings once more, which sends them to the server, and marks the
     * migration done; a failure leaves it to the next run.
     */
    public override suspend fun run(): Either<Failure, Unit> {
        // Once the flag is true, later runs skip the save, so this can be called on every start.
        if (!migrationRepo.isMigrationDone) {
            // Writes back exactly the object getSettings returned, so the stored content stays the
            // same.
            settingsRepo.saveSettings(settingsRepo.getSettings())
            migrationRepo.isMigrationDone = true
        }
        return right(Unit)
    }
}
