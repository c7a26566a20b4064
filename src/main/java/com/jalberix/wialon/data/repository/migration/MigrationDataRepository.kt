/*
 * Exposes to the domain whether the settings migration has run, keeping no copy of its own.
 */
package com.jalberix.wialon.data.repository.migration

import com.jalberix.wialon.data.repository.notification.NotificationLocal
import com.jalberix.wialon.domain.repository.MigrationRepository

/**
 * Implementation of [MigrationRepository] using Data layer.
 */
class MigrationDataRepository(
    private val migrationLocal: MigrationLocal,
    notificationLocal: NotificationLocal
) : MigrationRepository {

    /**
     * Reads and writes go straight to MigrationLocal on every access.
     */
    override var isMigrationDone: Boolean
        get() = migrationLocal.isMigrationDone
        set(value) { migrationLocal.isMigrationDone = value }
}
