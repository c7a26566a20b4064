/*
 * Declares the command operations: calls that take an endpoint, a JSON params string and a session
 * id and return a RemoteResponse, plus overloads that build batches from item ids.
 */
package com.jalberix.wialon.remote.api.commands

import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.commands.CommandTemplate

interface CommandApi {
    fun getAvailableCommandTypes(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<List<CommandTemplate>>

    fun getAvailableCommandTypes(itemId: LongArray): BatchBuilder

    fun sendCommand(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<Unit>

    fun executeCommand(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<Unit>

    /**
     * Adds one command request per id in itemId, all with the same commandName and params.
     */
    fun executeCommands(itemId: LongArray, commandName: String, params: String): BatchBuilder
}
