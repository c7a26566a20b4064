/*
 * Sends a unit's changed name, icon and icon rotation to the item repository. Unlike the other use
 * cases here, it does not override run: invoke takes the arguments directly and returns the Flow
 * built by executeUseCase around the repository call.
 */
package com.jalberix.wialon.domain.interactor.item

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Changes the unit's name, icon (a file of the icon library) and icon rotation; null values are
 * left as they are.
 */
class UpdateUnitProperties @Inject constructor(
    private val repository: ItemRepository
) : UseCase<Unit>() {

    operator fun invoke(itemId: Long, name: String?, icon: String?, iconRotate: Boolean?): Flow<Either<Failure, Unit>> =
        executeUseCase { repository.updateUnitProperties(itemId, name, icon, iconRotate) }
}
