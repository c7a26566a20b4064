/*
 * Sends a password change for a user to the API URL. Failure is detected from the response's own
 * error field rather than through checkError.
 */
package com.jalberix.wialon.remote.user

import com.google.gson.JsonObject
import com.jalberix.wialon.data.PasswordChangeException
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.repository.user.UserRemote
import com.jalberix.wialon.remote.api.BaseService
import com.jalberix.wialon.remote.api.user.UserApi

class UserService(
    private val userApi: UserApi,
    private val urlHelper: UrlHelper
) : BaseService(), UserRemote {

    override fun changePassword(userId: Long, currentPassword: String, newPassword: String, sid: String) {
        val obj = JsonObject()
        obj.addProperty("userId", userId)
        obj.addProperty("oldPassword", currentPassword)
        obj.addProperty("newPassword", newPassword)
        val res = userApi.changePassword(urlHelper.apiUrl, obj.toString(), sid)
        // A non-null error becomes PasswordChangeException carrying its code and message.
        // Otherwise the method returns normally.
        if (res.error != null) {
            throw PasswordChangeException(res.error.code, res.error.message)
        }
    }

}
