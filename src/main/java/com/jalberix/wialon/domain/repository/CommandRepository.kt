/*
 * Declares the unit command calls: listing video commands and commands per unit, reading the form
 * of one command type, and sending a command.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.interactor.commands.Command

/**
 * Repository contract for unit commands.
 */
interface CommandRepository {
    /**
     * Maps a unit id to the names of the video commands available for it.
     */
    fun getAvailableVideoCommands(unitIds: LongArray): Map<Long, List<String>>

    /**
     * The commands of each unit of the session, without their forms; units with no commands are
     * absent.
     */
    fun getCommands(unitIds: LongArray): Map<Long, List<Command>>

    /**
     * The form of a command type of the unit's device.
     */
    fun getCommandTemplate(unitId: Long, commandType: String): Command.Template

    /**
     * params is a preformatted string, such as the JSON that LoadPlayback builds for the video
     * timeline command.
     */
    fun executeCommand(unitId: Long, commandName: String, params: String)
}
