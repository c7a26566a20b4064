/*
 * Queues a unit-drivers lookup onto a batch request.
 */
package com.jalberix.wialon.remote.drivers

import com.google.gson.Gson
import com.google.gson.JsonPrimitive
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.remote.api.BaseService
import com.jalberix.wialon.remote.api.batch.BatchApi
import com.jalberix.wialon.remote.api.batch.BatchBuilder

class DriversService(private val batchApi: BatchApi,
                     private val url: UrlHelper) : BaseService() {

    /**
     * Adds the resource/get_unit_drivers call with unitId set to itemId, parsed by a
     * DriversResolveParser with a fresh Gson, and returns the same builder so further calls can be
     * chained.
     */
    private fun getdrivers(builder: BatchBuilder, itemId: Long): BatchBuilder {
        val parameters = hashMapOf<String, JsonPrimitive>()
        parameters["unitId"] = JsonPrimitive(itemId)
        builder.add(
            "resource/get_unit_drivers",
            parameters,
            DriversResolveParser(Gson()))
        return builder
    }
}
