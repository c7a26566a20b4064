/*
 * Collects message parameters for a chosen set of units. params stores the ids, and run passes
 * them together with the session id to the item repository, which does the grouping by parameter
 * name.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.Parameter
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * The parameters of the units' last messages, keyed by name, each with its value of every unit
 * that sends it.
 */
class GetParametersMessages @Inject constructor(
    private val itemRepository: ItemRepository,
    private val session: SessionRepository
) : UseCase<Map<String, List<Parameter>>>() {

    /**
     * Null until params is called. run uses !!, so running without params throws, while an empty
     * list is passed through as is.
     */
    private var unitIds: List<Long>? = null

    fun params(unitIds: List<Long>): GetParametersMessages {
        this.unitIds = unitIds
        return this
    }

    public override suspend fun run(): Either<Failure, Map<String, List<Parameter>>> =
        right(itemRepository.getParametersMessages(unitIds!!, session.getSid()))
}
