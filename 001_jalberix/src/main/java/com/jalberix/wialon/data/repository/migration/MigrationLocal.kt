package com.jalberix.wialon.data.repository.migration

/**
 * Local datasource contract for data migration between app versions.
 */
interface MigrationLocal
