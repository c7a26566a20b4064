/*
 * Sends a prepared batch as one POST to the AJAX path, then either wraps a parsed error or fills
 * the builder's Batch with per-request results and returns it.
 */
package com.jalberix.wialon.remote.api.batch

import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.BaseApi
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.SVC_CORE_BATCH
import com.jalberix.wialon.remote.api.URL_WIALON_AJAX
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.parser.toJsonTree

class BatchApiImpl(internal val client: ApiClient) : BaseApi(), BatchApi {
    override fun batch(endpoint: String, batchBuilder: BatchBuilder, sid: String) = this.withTry {
        val response = client.callPost(endpoint + URL_WIALON_AJAX, ApiClient.Params().apply {
            put("svc", SVC_CORE_BATCH)
            put("params", batchBuilder.build())
            put("sid", sid)
        })
        val je = response.body?.toJsonTree()
        if (!response.isSuccessful) throwNetworkException(response)
        val error = parseError(je)
        if (error != null) RemoteResponse(error)
        else {
            // The !! throws when the response had no body; otherwise every queued parser consumes
            // its element of the result array.
            batchBuilder.batch.parse(je!!)
            RemoteResponse(batchBuilder.batch)
        }
    }
}
