/*
 * Use case that returns the item repository's full unit list as is, without the commands, report
 * templates or states that the state-bearing variants attach.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

/**
 * The units of the session.
 */
class GetAllUnits @Inject constructor(private val itemRepository: ItemRepository) : UseCase<List<AppUnit>>() {

    public override suspend fun run(): Either<Failure, List<AppUnit>> = right(itemRepository.getAllUnits())
}
