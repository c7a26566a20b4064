/*
 * Fetches groups and units from the item repository and returns them as one pair for report
 * selection.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.SimpleUnit
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

class SearchGroupsAndUnitsForReport @Inject constructor(private val repository: ItemRepository) : UseCase<Pair<List<Group>, List<SimpleUnit>>>() {

    public override suspend fun run(): Either<Failure, Pair<List<Group>, List<SimpleUnit>>> {
        // Groups are fetched before units, one after the other, and an exception from either is
        // not caught here.
        return right(Pair(repository.searchGroups(), repository.searchUnits()))
    }

}
