package com.jalberix.wialon.data.repository.reports

/**
 * The details of a report template, of which only the bindings are used.
 */
class ReportTemplateDetailsData(
        val id: Long,
        val name: String,
        val templateType: String,
        val bindings: ReportBindingsData?
)
