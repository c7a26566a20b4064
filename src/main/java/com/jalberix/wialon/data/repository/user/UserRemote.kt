package com.jalberix.wialon.data.repository.user

/**
 * Remote datasource contract for user.
 */
interface UserRemote {
    /**
     * sid is the current session id taken from SessionLocal.
     */
    fun changePassword(userId: Long, currentPassword: String, newPassword: String, sid: String)
}
