/*
 * Declares one call that posts JSON params with the session id and returns ExpirationData.
 */
package com.jalberix.wialon.remote.expiration

import com.jalberix.wialon.data.repository.expiration.ExpirationData
import com.jalberix.wialon.remote.api.RemoteResponse

interface ExpirationApi {
    fun loadExpirationData(endpoint: String, paramsJson: String, sid: String): RemoteResponse<ExpirationData>
}
