package com.jalberix.wialon.data.repository.command

/**
 * Remote datasource contract for commands.
 */
interface CommandRemote {
    /**
     * Maps a unit id to the names of the commands its device accepts.
     */
    fun getAvailableCommands(unitIds: LongArray, sid: String): Map<Long, List<String>>

    /**
     * The input fields of one command of the unit, with its parameter format (hw_format); no
     * fields and no format when the device has no such command.
     */
    fun getCommandFields(unitId: Long, commandName: String, sid: String): Pair<List<FieldData>, Int?>

    /**
     * Runs the named command on the unit with its parameter text.
     */
    fun executeCommand(unitId: Long, commandName: String, params: String, sid: String)
}
