/*
 * Use case that tells whether the settings migration still has to run by negating the migration
 * repository's done flag; a flag of false yields true.
 */
package com.jalberix.wialon.domain.interactor.migration

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.MigrationRepository
import javax.inject.Inject

class IsMigrationNeeded @Inject constructor(
    private val migrationRepo: MigrationRepository
) : UseCase<Boolean>() {

    public override suspend fun run(): Either<Failure, Boolean> = right(!migrationRepo.isMigrationDone)
}
