/*
 * Use case with no parameters that fetches the units through the item repository and returns them
 * as a right result; it never builds a left itself, so run can be repeated freely.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.SimpleUnit
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

/**
 * Every unit the user can see on the server.
 */
class SearchUnits @Inject constructor(private val itemRepository: ItemRepository) : UseCase<List<SimpleUnit>>() {

    public override suspend fun run(): Either<Failure, List<SimpleUnit>> = right(itemRepository.searchUnits())
}
