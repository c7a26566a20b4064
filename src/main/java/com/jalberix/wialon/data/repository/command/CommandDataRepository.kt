/*
 * Maps command contracts to domain commands. Stored unit commands come from CommandLocal, while
 * available command names, command forms and command runs go to CommandRemote with the current
 * session id.
 */
package com.jalberix.wialon.data.repository.command

import com.jalberix.wialon.data.model.CommandData
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.interactor.commands.Command
import com.jalberix.wialon.domain.interactor.commands.Field
import com.jalberix.wialon.domain.repository.CommandRepository

/**
 * Implementation of [CommandRepository] using Data layer. The units' commands are the ones stored
 * with the session's units; forms and runs go to the server.
 */
class CommandDataRepository(
    private val remote: CommandRemote,
    private val local: CommandLocal,
    private val session: SessionLocal
) : CommandRepository {

    /**
     * Returns every command name the server lists for each unit, with no filtering here.
     */
    override fun getAvailableVideoCommands(unitIds: LongArray): Map<Long, List<String>> =
        remote.getAvailableCommands(unitIds, session.sid)

    override fun getCommands(unitIds: LongArray): Map<Long, List<Command>> =
        local.getCommands(unitIds).mapValues { (_, commands) -> commands.map { it.toDomain() } }

    /**
     * The pair gives the fields and the nullable hw_format. A device without the command yields an
     * empty template with a null format.
     */
    override fun getCommandTemplate(unitId: Long, commandType: String): Command.Template =
        remote.getCommandFields(unitId, commandType, session.sid).let { (fields, hwFormat) ->
            Command.Template(fields.map { it.toDomain() }, hwFormat)
        }

    override fun executeCommand(unitId: Long, commandName: String, params: String) {
        remote.executeCommand(unitId, commandName, params, session.sid)
    }

    /**
     * A command with null params gets empty text.
     */
    private fun CommandData.toDomain() = Command(name, commandType, params ?: "")

    private fun FieldData.toDomain() =
        Field(label, type, title, defaultValue, validate, min, max, maxLength, required, value, id)
}
