/*
 * Wraps report generation as a use case. Callers store the inputs in fields through params, then
 * run reads those fields and passes them to the repository's generateReport. The result is wrapped
 * as a right value. Because the inputs live in fields, params must be called before run.
 */
package com.jalberix.wialon.domain.interactor.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.left
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.reports.ReportResult
import com.jalberix.wialon.domain.entities.reports.Template
import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

class GenerateReport @Inject constructor(private val reportsRepository: ReportsRepository) :
    UseCase<ReportResult>() {

    private var itemId: Long? = null
    private var itemResourceId: Long? = null
    private lateinit var template: Template
    private var intervalFrom: Long? = null
    private var intervalTo: Long? = null
    private var name: String = ""
    private var pageOrientation = "portrait"

    /**
     * Returns this instance so setup can be chained. Each call overwrites every earlier input.
     * itemResourceId is the only input allowed to be null.
     */
    fun params(
        itemId: Long,
        itemResourceId: Long?,
        name: String,
        template: Template,
        intervalFrom: Long,
        intervalTo: Long,
        pageOrientation: String
    ): GenerateReport {
        this.itemId = itemId
        this.itemResourceId = itemResourceId
        this.template = template
        this.intervalFrom = intervalFrom
        this.intervalTo = intervalTo
        this.name = name
        this.pageOrientation = pageOrientation
        return this
    }

    /**
     * If itemId, intervalFrom or intervalTo is still null, as happens before params has run, the
     * result is UnknownFailure. A null itemResourceId is sent to the repository as -1.
     */
    override suspend fun run(): Either<Failure, ReportResult> =
        itemId?.let { itemId ->

            intervalFrom?.let {
                intervalTo?.let {
                    right(
                        reportsRepository.generateReport(
                            itemId,
                            itemResourceId ?: -1,
                            name,
                            template,
                            intervalFrom!!,
                            intervalTo!!,
                            pageOrientation
                        )
                    )
                } ?: left(Failure.UnknownFailure)
            } ?: left(Failure.UnknownFailure)
        } ?: left(Failure.UnknownFailure)
}
