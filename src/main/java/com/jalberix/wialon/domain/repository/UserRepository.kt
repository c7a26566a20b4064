/*
 * Declares changing a user's password, given the current one.
 */
package com.jalberix.wialon.domain.repository

/**
 * Repository contract for the user.
 */
interface UserRepository {
    fun changePassword(userId: Long, currentPassword: String, newPassword: String)
}
