/*
 * Pairs queued batch requests with their parsers, and after a core/batch call stores each parsed
 * result for lookup by service name or key. BatchBuilder fills it in request order, and lookups
 * return null until parse has run.
 */
package com.jalberix.wialon.remote.api.batch

import com.google.gson.JsonElement
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.ResponseParser

class Batch {
    private val parsers: MutableList<Triple<String, String?, ResponseParser<*>>> = mutableListOf()
    private val responses: MutableList<Triple<String, String?, RemoteResponse<*>>> = mutableListOf()

    fun put(svc: String, key: String? = null, responseParser: ResponseParser<*>) = parsers.add(Triple(svc, key, responseParser))

    fun getResponseBySVC(svc: String): RemoteResponse<*>? = responses.find { it.first == svc }?.third

    fun getResponseByKey(key: String): RemoteResponse<*>? = responses.find { it.second == key }?.third

    val allResponse: List<RemoteResponse<*>> get() = responses.map { it.third }

    // The batch result array is ordered like the requests, so each parser takes the element at its own index
    fun parse(jeRoot: JsonElement) {
        // A root that is not an array, or an array shorter than the parser list, throws here.
        parsers.forEachIndexed { i, triple ->
            responses.add(Triple(triple.first, triple.second, triple.third.parse(jeRoot.asJsonArray[i])))
        }
    }
}
