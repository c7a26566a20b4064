/*
 * Builds the account-data arguments, asking for detailed information, and passes them with the API
 * URL and session id to ExpirationApi, then unwraps the result through checkError.
 */
package com.jalberix.wialon.remote.expiration

import com.google.gson.JsonObject
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.repository.expiration.ExpirationData
import com.jalberix.wialon.data.repository.expiration.ExpirationRemote
import com.jalberix.wialon.remote.api.BaseService

class ExpirationService(
        private val expirationApi: ExpirationApi,
        private val urlHelper: UrlHelper) : BaseService(), ExpirationRemote {

    companion object {
        const val TYPE_MINIMAL_INFORMATION = 0x01
        const val TYPE_DETAILED_INFORMATION = 0x02
    }

    override fun loadExpirationData(sid: String): ExpirationData {
        val args = JsonObject()
        // With the value 0x02, args.toString() yields {"type":2} for the params field.
        args.addProperty("type", TYPE_DETAILED_INFORMATION)
        return checkError(expirationApi.loadExpirationData(urlHelper.getApiUrl(), args.toString(), sid))
    }


}
