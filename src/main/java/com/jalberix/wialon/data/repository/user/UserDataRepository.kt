/*
 * Changes a user's password through the remote source, attaching the sid from local session
 * storage.
 */
package com.jalberix.wialon.data.repository.user

import com.jalberix.wialon.data.PasswordChangeException
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.toDomain
import com.jalberix.wialon.domain.repository.UserRepository

/**
 * Implementation of [UserRepository] using Data layer.
 */
class UserDataRepository(
    private val sessionLocal: SessionLocal,
    private val userRemote: UserRemote
) : UserRepository {
    override fun changePassword(userId: Long, currentPassword: String, newPassword: String) {
        try {
            userRemote.changePassword(
                userId,
                currentPassword,
                newPassword,
                sessionLocal.sid
            )
        } catch (e: PasswordChangeException) {
            // Only PasswordChangeException is converted to its domain form; any other exception
            // from the remote call propagates unchanged.
            throw e.toDomain()
        }
    }
}
