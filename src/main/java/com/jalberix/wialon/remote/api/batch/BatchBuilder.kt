/*
 * Accumulates {svc, params} entries into a JSON array while registering each entry's parser in a
 * Batch at the same position. The add overloads return the builder for chaining, and build
 * serializes the array for the params field of core/batch.
 */
package com.jalberix.wialon.remote.api.batch

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalberix.wialon.remote.api.ResponseParser

class BatchBuilder {
    private val jsonArray = JsonArray()
    val batch = Batch()

    fun add(svc: String, params: Map<String, JsonElement>, parser: ResponseParser<*>) = addProps(svc, JsonObject().apply {
        params.forEach {
            add(it.key, it.value)
        }
    }, null, parser)

    fun add(svc: String, params: JsonObject, parser: ResponseParser<*>) = addProps(svc, params, null, parser)

    fun add(url: String, key: String? = null, params: JsonObject, parser: ResponseParser<*>) = addProps(url, params, key, parser)

    /**
     * Appending to both lists in the same call keeps array element i matched to parser i.
     */
    private fun addProps(svc: String, params: JsonObject, key: String?, parser: ResponseParser<*>) = this.apply {
        JsonObject().apply {
            addProperty("svc", svc)
            add("params", params)
        }.let {
            jsonArray.add(it)
        }
        batch.put(svc, key, parser)
    }

    fun build() = jsonArray.toString()
}
