package com.jalberix.wialon.data.repository.command

import com.jalberix.wialon.data.model.CommandData

/**
 * Local datasource contract for commands.
 */
interface CommandLocal {
    /**
     * The stored commands of each unit; units with no commands are absent.
     */
    fun getCommands(unitIds: LongArray): Map<Long, List<CommandData>>
    /**
     * The parameters last sent with a command, remembered for the session.
     */
    fun getCommandParams(commandName: String): String?
    fun saveCommandParams(commandName: String, params: String)
}
