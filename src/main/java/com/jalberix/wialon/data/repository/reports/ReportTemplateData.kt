package com.jalberix.wialon.data.repository.reports

/**
 * A report template of a resource. templateType is the server's object type ("ct"). bindings stay
 * null until getReportTemplatesWithBindings fills them in; isEmpty marks a template the server
 * reported as removed.
 */
class ReportTemplateData(
        val id: Long,
        val name: String,
        val templateType: String,
        val resourceId: Long,
        var bindings: ReportBindingsData? = null,
        val isEmpty: Boolean = false
)
