/*
 * Holds one persisted flag that tells whether the settings migration has run.
 */
package com.jalberix.wialon.domain.repository

/**
 * Repository contract for settings migration.
 */
interface MigrationRepository {
    var isMigrationDone: Boolean
}
