package com.jalberix.wialon.data.repository.permission

import com.jalberix.wialon.domain.repository.PermissionRepository

/**
 * Implementation of [PermissionRepository] using Data layer.
 */
class PermissionDataRepository : PermissionRepository {
    override fun checkPermission() {
        TODO("not implemented")
    }
}
