/*
 * Declares the Room database for units, positions, sensors, commands, messages, parameters and
 * geofences, and the hand-written SQL migrations from schema 26 up to the current version 33. Room
 * generates the class and its DAO getters, and the converters from Converters apply to all of its
 * entities and DAOs. Each migration advances the schema by exactly one version, so Room can chain
 * them in order when they are given to the builder. The SQL in each migration must produce the
 * tables, columns and index names the entities declare, because Room checks the schema after
 * migrating.
 */
package com.jalberix.wialon.local.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.jalberix.wialon.local.command.CommandDao
import com.jalberix.wialon.local.command.CommandEntity
import com.jalberix.wialon.local.database.converter.Converters
import com.jalberix.wialon.local.database.geofences.GeoFenceDetailsEntity
import com.jalberix.wialon.local.database.geofences.GeoFenceEntity
import com.jalberix.wialon.local.database.geofences.GeoFencesGroupEntity
import com.jalberix.wialon.local.database.geofences.GeoFenceDao
import com.jalberix.wialon.local.item.GroupEntity
import com.jalberix.wialon.local.item.ItemDao
import com.jalberix.wialon.local.item.PositionEntity
import com.jalberix.wialon.local.item.UnitEntity
import com.jalberix.wialon.local.notifications.NotificationMessageDao
import com.jalberix.wialon.local.notifications.NotificationMessageEntity
import com.jalberix.wialon.local.parameters.ParameterEntity
import com.jalberix.wialon.local.sensor.ProfileFieldEntity
import com.jalberix.wialon.local.sensor.SensorEntity
import com.jalberix.wialon.local.sensor.SensorsDao
import com.jalberix.wialon.local.session.MonitoringDao
import com.jalberix.wialon.local.session.MonitoringEntity
import com.jalberix.wialon.local.unitstate.UnitStateDao
import com.jalberix.wialon.local.unitstate.UnitStateEntity
import com.jalberix.wialon.local.usermessages.UserMessageEntity
import com.jalberix.wialon.local.usermessages.UserMessagesDao

/**
 * Version 33 is the schema the listed entities describe, so opening a file at an older version
 * needs a migration path that ends at 33. With exportSchema off, no schema JSON is written, and
 * the migration SQL below is the only record of earlier layouts.
 */
@Database(
    entities = [
        UnitEntity::class, PositionEntity::class, GroupEntity::class, UnitStateEntity::class,
        SensorEntity::class, ProfileFieldEntity::class, ParameterEntity::class, CommandEntity::class,
        MonitoringEntity::class, UserMessageEntity::class, NotificationMessageEntity::class,
        GeoFenceEntity::class, GeoFenceDetailsEntity::class, GeoFencesGroupEntity::class
    ],
    version = 33,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    /**
     * Room supplies the bodies of these getters, and each DAO runs its queries against this
     * database instance.
     */
    abstract fun itemDao(): ItemDao
    abstract fun unitStateDao(): UnitStateDao
    abstract fun sensorDao(): SensorsDao
    abstract fun userMessagesDao(): UserMessagesDao
    abstract fun commandDao(): CommandDao
    abstract fun monitoringDao(): MonitoringDao
    abstract fun notificationMessageDao(): NotificationMessageDao
    abstract fun geoFenceDao(): GeoFenceDao

    companion object {

        /**
         * Step 26→27 adds four nullable columns to existing tables and creates the geofence and
         * geofence-details tables. Because the new columns have no default, existing rows read
         * NULL in them.
         */
        val MIGRATION_26_27 = object : Migration(26, 27) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE units ADD COLUMN gprsCounter INTEGER")
                database.execSQL("ALTER TABLE units ADD COLUMN unitConnectionStatus INTEGER")
                database.execSQL("ALTER TABLE positions ADD COLUMN flag INTEGER")
                database.execSQL("ALTER TABLE commands ADD COLUMN connection_type TEXT")

                // 1. Create geofences table
                database.execSQL("""
                    CREATE TABLE geofences (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                        `resourceId` INTEGER NOT NULL, 
                        `geofenceId` INTEGER NOT NULL, 
                        `name` TEXT NOT NULL, 
                        `icon` TEXT, 
                        `description` TEXT, 
                        `type` INTEGER, 
                        `minX` REAL, `minY` REAL, `maxX` REAL, `maxY` REAL, 
                        `centerX` REAL, `centerY` REAL, 
                        `hasDetails` INTEGER NOT NULL
                    )
                """.trimIndent())
                // The index name follows Room's index_<table>_<columns> pattern and matches
                // GeoFenceEntity's unique index, so Room's schema check accepts it. It also allows
                // only one row per (resourceId, geofenceId) pair.
                database.execSQL("CREATE UNIQUE INDEX `index_geofences_resourceId_geofenceId` ON `geofences` (`resourceId`, `geofenceId`)")

                // 2. Create geofences_details table
                database.execSQL("""
                    CREATE TABLE `geofences_details` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                        `resourceId` INTEGER NOT NULL, 
                        `geofenceId` INTEGER NOT NULL, 
                        `name` TEXT NOT NULL, 
                        `color` INTEGER, 
                        `area` REAL, 
                        `minVisibleZoom` INTEGER, 
                        `maxVisibleZoom` INTEGER, 
                        `perimeter` REAL
                    )
                """.trimIndent())
                // This follows the same rule for GeoFenceDetailsEntity: there is one details row
                // per geofence per resource, under the index name Room expects.
                database.execSQL("CREATE UNIQUE INDEX `index_geofences_details_resourceId_geofenceId` ON `geofences_details` (`resourceId`, `geofenceId`)")
            }
        }

        val MIGRATION_27_28 = object : Migration(27, 28) {
            // The column is added without a default, so only the rows present at migration time
            // get 0 from the UPDATE. Rows written later hold whatever the insert supplies.
            override fun migrate(database: SupportSQLiteDatabase) {
                // Add new column
                database.execSQL("ALTER TABLE notification_message ADD COLUMN is_removed INTEGER")
                // Set default value 0 for existing rows
                database.execSQL("UPDATE notification_message SET is_removed = 0")
            }
        }

        val MIGRATION_28_29 = object : Migration(28, 29) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite will not add a NOT NULL column to an existing table unless a default is
                // given. DEFAULT 0 meets that rule and fills every existing row with 0.
                database.execSQL("ALTER TABLE monitoring ADD COLUMN is_unit_update INTEGER DEFAULT 0 NOT NULL")
            }
        }

        /**
         * Creates profile_fields with a unique (unitId, fieldId) pair, so each field appears at
         * most once per unit. The name and value columns may be null.
         */
        val MIGRATION_29_30 = object : Migration(29, 30) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    """
                    CREATE TABLE `profile_fields` (
                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                        `unitId` INTEGER NOT NULL, 
                        `fieldId` INTEGER NOT NULL, 
                        `name` TEXT, 
                        `value` TEXT
                    )
                    """.trimIndent()
                )

                database.execSQL(
                    """
                    CREATE UNIQUE INDEX `index_profile_fields_unitId_fieldId` 
                    ON `profile_fields` (`unitId`, `fieldId`)
                    """.trimIndent()
                )
            }
        }

        /**
         * Creates geofences_groups, which stores geoFences as non-null text. The index that
         * follows keeps one row per (resourceId, geoFencesGroupId). The tab indentation left after
         * trimIndent is only whitespace to SQLite.
         */
        val MIGRATION_30_31 = object : Migration(30, 31) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    """
                        CREATE TABLE geofences_groups (
                    	    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    	    `resourceId` INTEGER NOT NULL,
                    	    `geoFencesGroupId` INTEGER NOT NULL,
                    	    `name` TEXT NOT NULL,
                    	    `description` TEXT,
                    	    `geoFences` TEXT NOT NULL
                    	)
                    """.trimIndent()
                )
                database.execSQL("CREATE UNIQUE INDEX `index_geofences_groups_resourceId_geoFencesGroupId` ON `geofences_groups` (`resourceId`, `geoFencesGroupId`)")
            }
        }

        /**
         * Adds a nullable text column to trips, so rows that already exist read NULL in it.
         */
        val MIGRATION_31_32 = object : Migration(31, 32) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    """
                        ALTER TABLE trips ADD COLUMN fuel_level_with_metrics TEXT
                    """.trimIndent()
                )
            }
        }

        /**
         * IF NOT EXISTS on both the table and its index means running this step on a file that
         * already has them does not fail.
         */
        val MIGRATION_32_33 = object : Migration(32, 33) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    """
                        CREATE TABLE IF NOT EXISTS parameters (
                            `unitId` INTEGER NOT NULL,
                            `name` TEXT NOT NULL,
                            `value` TEXT NOT NULL,
                            `time` INTEGER NOT NULL,
                            `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL
                        )
                    """.trimIndent()
                )
                // The unique (unitId, name) pair keeps one stored parameter row per name for each
                // unit.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_parameters_unitId_name` ON `parameters` (`unitId`, `name`)")
            }
        }
    }
}
