/*
 * Posts a core/get_account_data request to the ajax.html path under the given endpoint and hands
 * the reply to parseExpirationMessageResponse, all inside withTry.
 */
package com.jalberix.wialon.remote.expiration

import com.jalberix.wialon.data.repository.expiration.ExpirationData
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.BaseApi
import com.jalberix.wialon.remote.api.RemoteResponse

class ExpirationApiImpl(private val client: ApiClient) : BaseApi(), ExpirationApi {

    override fun loadExpirationData(endpoint: String, paramsJson: String, sid: String): RemoteResponse<ExpirationData> {
        return withTry {
            val url = "$endpoint/wialon/ajax.html"
            val params = ApiClient.Params().apply {
                put("svc", "core/get_account_data")
                // paramsJson is sent exactly as the caller built it.
                put("params", paramsJson)
                put("sid", sid)
            }

            val response = client.callPost(url, params)

            // Any non-success HTTP status goes to throwNetworkException, so only successful
            // replies reach parsing.
            if (!response.isSuccessful) {
                throwNetworkException(response)
            }

            return@withTry parseExpirationMessageResponse(response)
        }
    }
}
