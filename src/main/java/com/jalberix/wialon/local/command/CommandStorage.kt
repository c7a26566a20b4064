/*
 * Reads commands from Room and keeps the last parameters for each command name in session
 * preferences.
 */
package com.jalberix.wialon.local.command

import com.jalberix.wialon.data.model.CommandData
import com.jalberix.wialon.data.repository.command.CommandLocal
import com.jalberix.wialon.local.item.toData
import com.jalberix.wialon.local.preferences.SessionPreferences

class CommandStorage(
    private val sessionPrefs: SessionPreferences,
    private val commandDao: CommandDao
) : CommandLocal {

    /**
     * groupBy keeps the query order, so each unit's list stays sorted by name. A unit with no
     * commands has no key at all, rather than an empty list.
     */
    override fun getCommands(unitIds: LongArray): Map<Long, List<CommandData>> =
        commandDao.getCommands(unitIds.toList())
            .groupBy({ it.unitId }, { it.toData() })

    override fun getCommandParams(commandName: String): String? = sessionPrefs.getCommandParams(commandName)

    override fun saveCommandParams(commandName: String, params: String) {
        sessionPrefs.saveCommandParams(commandName, params)
    }
}
