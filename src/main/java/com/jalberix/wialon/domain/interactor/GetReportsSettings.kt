/*
 * Use case that fetches a unit's report settings from the reports repository, for the id stored by
 * params. params returns this for chaining.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.reports.ReportsSettings
import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

/**
 * A unit's speeding settings for reports.
 */
class GetReportsSettings @Inject constructor(
    private val reportsRepository: ReportsRepository
) : UseCase<ReportsSettings>() {

    /**
     * Null before params. The !! in run makes a run without an id throw instead of querying.
     */
    private var unitId: Long? = null

    fun params(unitId: Long): GetReportsSettings {
        this.unitId = unitId
        return this
    }

    override suspend fun run(): Either<Failure, ReportsSettings> = right(reportsRepository.getReportsSettings(unitId!!))
}
