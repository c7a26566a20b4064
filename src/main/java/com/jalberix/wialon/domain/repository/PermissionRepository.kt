/*
 * Declares a single permission check that takes no input and returns nothing.
 */
package com.jalberix.wialon.domain.repository

/**
 * Repository contract for permissions.
 */
interface PermissionRepository {
    fun checkPermission()
}
