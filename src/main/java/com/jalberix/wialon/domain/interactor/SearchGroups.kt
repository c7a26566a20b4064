/*
 * Use case with no parameters that fetches the groups through the item repository and wraps the
 * list as a right result, so one instance can be run any number of times.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

/**
 * Every unit group the user can see on the server.
 */
class SearchGroups @Inject constructor(private val itemRepository: ItemRepository) : UseCase<List<Group>>() {

    public override suspend fun run(): Either<Failure, List<Group>> = right(itemRepository.searchGroups())
}
