/*
 * Declares the one call that sends a BatchBuilder's queued requests together and returns their
 * replies as a Batch.
 */
package com.jalberix.wialon.remote.api.batch

import com.jalberix.wialon.remote.api.RemoteResponse

interface BatchApi {
    /**
     * Sends every request of the builder in one core/batch call; the result holds the Batch whose
     * per-request responses are then looked up by svc, key or position.
     */
    fun batch(host: String, batch: BatchBuilder, sid: String): RemoteResponse<Batch>
}
