/*
 * Changes a user's password by posting the user/update_password service call as form fields to the
 * ajax.html endpoint. HTTP failures and error fields in the JSON body are turned into
 * RemoteResponse results.
 */
package com.jalberix.wialon.remote.api.user

import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.BaseApi
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.parser.toJsonTree

class UserApiImpl(
	private val client: ApiClient
) : BaseApi(), UserApi {
	override fun changePassword(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit> {
		return withTry {
			val url = "$endpoint/wialon/ajax.html"
			val formParams = ApiClient.Params().apply {
				put("svc", "user/update_password")
				put("params", paramsJson)
				put("sid", sid)
			}

			val response = client.callPost(url, formParams)
			// A non-successful HTTP status goes to throwNetworkException before the body is read.
			if (response.isSuccessful.not()) throwNetworkException(response)

			val element = response.body?.toJsonTree()
			// An error parsed from the body returns early from withTry, so data = Unit is returned
			// only when none is found.
			element.parseError()?.let { return@withTry RemoteResponse(error = it) }

			RemoteResponse(data = Unit)
		}
	}
}
