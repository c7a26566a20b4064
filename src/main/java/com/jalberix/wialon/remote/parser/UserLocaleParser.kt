/*
 * Decodes a locale response into UserLocaleResponse with Gson, after first returning any server
 * error found by parseError. A JSON null body becomes a default Error.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.ResponseParser
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.item.UserLocaleResponse
import com.jalberix.wialon.remote.model.Error

class UserLocaleParser(gson: Gson) : ResponseParser<UserLocaleResponse>(gson)
{

    override fun parse(je: JsonElement?): RemoteResponse<UserLocaleResponse>
    {
        val serverError = parseError(je)
        serverError?.let {
            return RemoteResponse(it)
        }
        // The !! throws a NullPointerException when je is null and parseError reported nothing.
        return if (!je!!.isJsonNull) {
            // Gson fills the object by its own field mapping. The cast matches the type given in
            // the TypeToken.
            val response = gson.fromJson<Any>(je, object : TypeToken<UserLocaleResponse>() {}.type) as UserLocaleResponse
            RemoteResponse(response)
        } else {
            RemoteResponse(Error())
        }
    }
}
