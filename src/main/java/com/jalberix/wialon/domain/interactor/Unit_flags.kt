/*
 * Extension helpers that mark units and groups for commands and report templates; the group
 * version reads hasCommands, so its units must first go through the list version.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.reports.ItemType
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ReportsRepository

/**
 * Marks the units that have commands, and all of them when a cached report template reports on
 * units; the same units are returned.
 */
internal fun List<AppUnit>.withCommandsAndTemplates(
    commandRepository: CommandRepository,
    reportsRepository: ReportsRepository
): List<AppUnit> {
    val commands = commandRepository.getCommands(map { it.id }.toLongArray())
    val hasTemplates = reportsRepository.getCachedTemplates().orEmpty().any { it.itemType == ItemType.UNITS }
    forEach {
        // A unit missing from the map, or with an empty list, gets false.
        it.hasCommands = !commands[it.id].isNullOrEmpty()
        // Only ever raises the flag, so a unit already marked stays marked.
        if (hasTemplates) it.hasReportTemplates = true
    }
    // The same objects changed in place, so holders of these units see the flags too.
    return this
}

/**
 * A group has commands when one of its units has; it has report templates when a cached template
 * reports on groups.
 */
internal fun Group.withCommandsAndTemplates(units: List<AppUnit>, reportsRepository: ReportsRepository): Group =
    copy(
        hasCommands = units.any { it.hasCommands },
        hasReportTemplates = reportsRepository.getCachedTemplates().orEmpty().any { it.itemType == ItemType.GROUPS }
    )
