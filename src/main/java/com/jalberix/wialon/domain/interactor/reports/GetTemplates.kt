/*
 * Use case that fetches report templates from the reports repository and wraps them as a success.
 */
package com.jalberix.wialon.domain.interactor.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.reports.Template
import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

class GetTemplates @Inject constructor(
    private val reportsRepository: ReportsRepository
) : UseCase<List<Template>>() {

    /**
     * orEmpty turns a null answer from the repository into an empty list, so the result is never
     * null.
     */
    override suspend fun run(): Either<Failure, List<Template>> = right(reportsRepository.getTemplates().orEmpty())
}
