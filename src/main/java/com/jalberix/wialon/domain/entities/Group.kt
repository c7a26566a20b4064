/*
 * A unit group with member unitIds; the command and report flags default to false.
 */
package com.jalberix.wialon.domain.entities

data class Group(
    val id: Long,
    val name: String,
    val iconUrl: String?,
    val unitIds: List<Long>,
    val hasCommands: Boolean = false,
    val hasReportTemplates: Boolean = false
)
