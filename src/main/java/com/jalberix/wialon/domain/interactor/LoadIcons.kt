/*
 * Builds the icon picker model as a flow. invoke wraps the session repository's unit icon library
 * in executeUseCase and maps each entry to a UnitIconModel.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.UnitIconModel
import com.jalberix.wialon.domain.entities.UnitIconsModel
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class LoadIcons @Inject constructor(
    appSettingsRepository: AppSettingsRepository,
    private val sessionRepository: SessionRepository
) : UseCase<UnitIconsModel>() {

    /**
     * The icons of the server's library; each comes in one color.
     */
    operator fun invoke(): Flow<Either<Failure, UnitIconsModel>> = executeUseCase {
        // Only the first field comes from the library entry, and the other six are null for every
        // icon. An empty library gives a model with an empty list.
        UnitIconsModel(sessionRepository.getUnitIconLibrary().map { UnitIconModel(it, null, null, null, null, null, null) })
    }
}
