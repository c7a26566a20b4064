/*
 * Declares the password-change call, whose success carries no data payload.
 */
package com.jalberix.wialon.remote.api.user

import com.jalberix.wialon.remote.api.RemoteResponse

interface UserApi {
	fun changePassword(
		endpoint: String,
		paramsJson: String,
		sid: String,
	): RemoteResponse<Unit>
}
