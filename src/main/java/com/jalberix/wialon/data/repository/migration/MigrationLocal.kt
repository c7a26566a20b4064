package com.jalberix.wialon.data.repository.migration

/**
 * Local datasource contract for data migration between app versions.
 */
interface MigrationLocal {
    /**
     * False until the migration of the settings of an earlier app version has run.
     */
    var isMigrationDone: Boolean
}
