/*
 * Use case that returns the number of monitored units as a Long, straight from the item
 * repository, with no filtering by mode here.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

class GetMonitoringUnitsCount @Inject constructor(private val itemRepository: ItemRepository) : UseCase<Long>() {

    public override suspend fun run(): Either<Failure, Long> = right(itemRepository.getMonitoringUnitsCount())
}
