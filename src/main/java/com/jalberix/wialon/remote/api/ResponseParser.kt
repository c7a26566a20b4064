/*
 * Base for typed parsers: parse(Response) turns the body into JSON, null when there is no body,
 * and delegates to the subclass overload.
 */
package com.jalberix.wialon.remote.api

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jalberix.wialon.remote.parser.toJsonTree
import okhttp3.Response

abstract class ResponseParser<T>(protected val gson: Gson = Gson()) {
    fun parse(response: Response): RemoteResponse<T> = parse(response.body?.toJsonTree())
    abstract fun parse(je: JsonElement?): RemoteResponse<T>
}
