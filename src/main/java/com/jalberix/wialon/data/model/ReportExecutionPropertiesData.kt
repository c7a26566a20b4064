/*
 * Holds the template and item ids plus the orientation for running a report; the item's resource
 * id may be null.
 */
package com.jalberix.wialon.data.model

data class ReportExecutionPropertiesData (
        val reportTemplateId: Long,
        val reportTemplateResourceId: Long,
        val itemId: Long,
        val itemResourceId: Long?,
        val reportOrientation: String)
