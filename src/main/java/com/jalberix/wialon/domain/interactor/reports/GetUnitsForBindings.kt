/*
 * Keeps the binding ids given to params in fields, and run filters the repository's full unit
 * search by them, falling back to all units. params must come before run, because run reads
 * whatever the last params call stored.
 */
package com.jalberix.wialon.domain.interactor.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.SimpleUnit
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

/**
 * The units a template is bound to, directly or through its groups; when no unit matches, as for a
 * template without unit bindings, every unit.
 */
class GetUnitsForBindings @Inject constructor(
    private val repository: ItemRepository
) : UseCase<List<SimpleUnit>>() {

    private var unitBindings: List<Long>? = null
    private var unitsByGroupBindings: List<Long>? = null

    fun params(unitBindings: List<Long>?, unitsByGroupBindings: List<Long>?): GetUnitsForBindings {
        this.unitBindings = unitBindings
        this.unitsByGroupBindings = unitsByGroupBindings
        return this
    }

    override suspend fun run(): Either<Failure, List<SimpleUnit>> {
        val units = repository.searchUnits()
        // Null lists count as empty. An id found in both lists only appears twice, which does not
        // change the membership test.
        val ids = unitBindings.orEmpty() + unitsByGroupBindings.orEmpty()
        // Example: with units 1, 2 and 3, ids [2, 9] give [2]. Ids [9] match nothing, so all three
        // units come back. An empty search stays empty.
        return right(units.filter { it.id in ids }.ifEmpty { units })
    }
}
