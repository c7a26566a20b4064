/*
 * Serves command lookups and execution for units. It lists command types per unit through one
 * batch, reads the form fields of a named command, and runs a command. Each request is built with
 * CommandApiImpl's param helpers and sent to the API URL from UrlHelper, and its reply goes
 * through checkError.
 */
package com.jalberix.wialon.remote.commands

import com.google.gson.JsonObject
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.repository.command.CommandRemote
import com.jalberix.wialon.data.repository.command.FieldData
import com.jalberix.wialon.remote.api.BaseService
import com.jalberix.wialon.remote.api.batch.BatchApi
import com.jalberix.wialon.remote.api.commands.CommandApi
import com.jalberix.wialon.remote.api.commands.CommandApiImpl
import com.jalberix.wialon.remote.mapper.toData

class CommandService(
        private val commandApi: CommandApi,
        private val urlHelper: UrlHelper,
        private val batchApi: BatchApi
) : BaseService(), CommandRemote {

    /**
     * One core/get_hw_cmds request per unit in a single batch. Replies are matched to unitIds by
     * position; a unit whose reply is an error is left out of the map.
     */
    override fun getAvailableCommands(unitIds: LongArray, sid: String): Map<Long, List<String>> {
        val batch = checkError(batchApi.batch(urlHelper.apiUrl, commandApi.getAvailableCommandTypes(unitIds), sid))
        val commands = mutableMapOf<Long, List<String>>()
        batch.allResponse.forEachIndexed { index, response ->
            if (response.isSuccessful) {
                // The reply's keys are the command names. For example, unitIds [10, 20] whose
                // second reply failed give a map holding only 10, mapped to the key names of the
                // first reply.
                commands[unitIds[index]] = (response.result as JsonObject).keySet().toList()
            }
        }
        return commands
    }

    override fun getCommandFields(unitId: Long, commandName: String, sid: String): Pair<List<FieldData>, Int?> {
        val params = CommandApiImpl.buildCommandTypeParam(unitId)
        // All command types of the unit are fetched and the first one named commandName is taken.
        // With no match, the fields are empty and the hardware format is null.
        val template = checkError(commandApi.getAvailableCommandTypes(urlHelper.apiUrl, params.toString(), sid))
                .firstOrNull { it.name == commandName }
        return (template?.props?.map { it.toData() } ?: emptyList()) to template?.hwFormat
    }

    override fun executeCommand(unitId: Long, commandName: String, params: String, sid: String) {
        val paramsJson = CommandApiImpl.buildParam(unitId, commandName, params)
        checkError(commandApi.executeCommand(urlHelper.apiUrl, paramsJson.toString(), sid))
    }
}
