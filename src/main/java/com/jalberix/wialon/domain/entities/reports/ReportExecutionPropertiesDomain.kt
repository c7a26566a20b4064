/*
 * Pairs a report template's ids with a target item's ids and orientation; only the item's resource
 * id is optional.
 */
package com.jalberix.wialon.domain.entities.reports

data class ReportExecutionPropertiesDomain(
    val reportTemplateId: Long,
    val reportTemplateResourceId: Long,
    val itemId: Long,
    val itemResourceId: Long?,
    val reportOrientation: String,
)
