/*
 * Implements CommandApi over the Wialon ajax endpoint. Each direct call wraps its work in
 * BaseApi's withTry and posts svc, params and sid to endpoint plus /wialon/ajax.html through the
 * shared ApiClient. A response that is not successful goes to throwNetworkException; any other
 * response body is parsed into the result. The batch methods make no network call: they return a
 * BatchBuilder with one entry per item id, each with JSON params from the companion builders and
 * its own result parser.
 */
package com.jalberix.wialon.remote.api.commands

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.BaseApi
import com.jalberix.wialon.remote.api.ErrorParser
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.ResponseParser
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.commands.CommandTemplate
import com.jalberix.wialon.remote.events.parseAvailableCommands

class CommandApiImpl(private val client: ApiClient) : CommandApi, BaseApi() {

    override fun getAvailableCommandTypes(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<List<CommandTemplate>> {
        return withTry {
            val url = "$endpoint/wialon/ajax.html"

            // The caller's paramsJson is sent unchanged as the params field and is not checked
            // here.
            val params = ApiClient.Params().apply {
                put("svc", "core/get_hw_cmds")
                put("params", paramsJson)
                put("sid", sid)
            }

            val response = client.callPost(url, params)

            if (!response.isSuccessful) {
                throwNetworkException(response)
            }

            // parseAvailableCommands turns the response body into the list of CommandTemplate
            // values.
            parseAvailableCommands(response)
        }
    }

    /**
     * An empty itemId gives an empty builder. Each entry's result is the raw JsonObject, so
     * callers must read the command templates from it themselves.
     */
    override fun getAvailableCommandTypes(itemId: LongArray): BatchBuilder =
        BatchBuilder().apply {
            itemId.forEach {
                add(
                    "core/get_hw_cmds",
                    buildCommandTypeParam(it),
                    object : ResponseParser<JsonObject>() {
                        override fun parse(je: JsonElement?): RemoteResponse<JsonObject> {
                            // An error found by parseError takes precedence, and only if there is
                            // none is the element read as a JsonObject.
                            val error = parseError(je)
                            return if (error != null) {
                                RemoteResponse(error)
                            } else {
                                RemoteResponse(je!!.asJsonObject)
                            }
                        }
                    }
                )
            }
        }

    override fun sendCommand(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<Unit> {
        return withTry {
            val url = "$endpoint/wialon/ajax.html"

            val params = ApiClient.Params().apply {
                put("svc", "unit/send_cmd")
                put("params", paramsJson)
                put("sid", sid)
            }

            val response = client.callPost(url, params)

            if (!response.isSuccessful) {
                throwNetworkException(response)
            }

            // The result carries no payload, so the RemoteResponse that ErrorParser builds from
            // the body is the whole outcome.
            ErrorParser(Gson()).parse(response)
        }
    }

    /**
     * Follows the same steps as sendCommand, but the service name is unit/exec_cmd instead of
     * unit/send_cmd.
     */
    override fun executeCommand(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<Unit> {
        return withTry {
            val url = "$endpoint/wialon/ajax.html"

            val params = ApiClient.Params().apply {
                put("svc", "unit/exec_cmd")
                put("params", paramsJson)
                put("sid", sid)
            }

            val response = client.callPost(url, params)

            if (!response.isSuccessful) {
                throwNetworkException(response)
            }

            ErrorParser(Gson()).parse(response)
        }
    }

    /**
     * For itemId [5, 9], the builder holds two unit/exec_cmd entries whose params differ only in
     * itemId.
     */
    override fun executeCommands(
        itemId: LongArray,
        commandName: String,
        params: String
    ): BatchBuilder = BatchBuilder().apply {
        itemId.forEach {
            add("unit/exec_cmd", buildParam(it, commandName, params), ErrorParser(Gson()))
        }
    }

    companion object {
        /**
         * linkType is empty, timeout is 60 and flags is 0 in every call. params goes in as a plain
         * param string, not as nested JSON.
         */
        fun buildParam(itemId: Long, commandName: String, params: String): JsonObject {
            return JsonObject().apply {
                addProperty("itemId", itemId)
                addProperty("commandName", commandName)
                addProperty("linkType", "")
                addProperty("param", params)
                addProperty("timeout", 60)
                addProperty("flags", 0)
            }
        }

        /**
         * Builds the same fields as buildParam, with an added commandType property.
         */
        fun buildCommandTypeParam(
            itemId: Long,
            commandName: String,
            commandType: String,
            params: String
        ): JsonObject {
            return JsonObject().apply {
                addProperty("itemId", itemId)
                addProperty("commandName", commandName)
                addProperty("commandType", commandType)
                addProperty("linkType", "")
                addProperty("param", params)
                addProperty("timeout", 60)
                addProperty("flags", 0)
            }
        }

        /**
         * Builds the core/get_hw_cmds params for one unit, with deviceTypeId fixed at 0.
         */
        fun buildCommandTypeParam(unitId: Long): JsonObject {
            return JsonObject().apply {
                addProperty("deviceTypeId", 0L)
                addProperty("unitId", unitId)
            }
        }
    }
}
