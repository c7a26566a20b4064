/*
 * Checks the Room migration chain by rolling a freshly created wialon.db back to its version-26
 * shape with raw SQLite and reopening it through LocalCreator. It then checks that a row written
 * in the old shape survives and that a table dropped for the old shape accepts and returns new
 * data again.
 */
package com.jalberix.wialon.local

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {

    /**
     * Turns a fresh database back into version 26 (what MIGRATION_26_27..32_33 add is removed, and
     * the trips table that MIGRATION_31_32 alters is created), then opens it through a new
     * LocalCreator: Room runs every migration and checks the result against the entities.
     */
    @Test
    fun `a version 26 database is migrated step by step to the current schema`() = io {
        // Any query makes Room create and open wialon.db at the current version, so the file
        // exists for the raw edits.
        localCreator().makeSessionLocal().getMonitoringIds(false)
        val path = RuntimeEnvironment.getApplication().getDatabasePath("wialon.db").path
        // use closes the raw connection before Room reopens the file.
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            listOf(
                "DROP TABLE geofences", "DROP TABLE geofences_details", "DROP TABLE geofences_groups",
                "DROP TABLE profile_fields", "DROP TABLE parameters",
                "ALTER TABLE units DROP COLUMN gprsCounter", "ALTER TABLE units DROP COLUMN unitConnectionStatus",
                "ALTER TABLE positions DROP COLUMN flag", "ALTER TABLE commands DROP COLUMN connection_type",
                "ALTER TABLE notification_message DROP COLUMN is_removed",
                "ALTER TABLE monitoring DROP COLUMN is_unit_update",
                "CREATE TABLE trips (id INTEGER PRIMARY KEY)"
            ).forEach { db.execSQL(it) }
            // Written without is_removed, a column the old shape lacks; user 7 and server hash 11
            // are what getMessages queries below.
            db.execSQL(
                "INSERT INTO notification_message (user_id, unit_id, text, notification_name, time, server_hash, is_read) VALUES (?, ?, ?, ?, ?, ?, ?)",
                arrayOf<Any>(7, 1, "kept", "Zone", 10, 11, 0)
            )
            // Sets the SQLite user_version, which Room reads to pick the migrations to run from
            // 26.
            db.version = 26
        }

        val migrated = localCreator()
        // MIGRATION_27_28 sets is_removed of existing rows to 0, so the old message stays visible
        assertEquals(listOf("kept"), migrated.makeNotificationsLocal().getMessages(7, 11, 0, 10).map { it.text })
        val items = migrated.makeItemLocal()
        // Saving a unit with its pwr parameter needs the parameters table, dropped above, to exist
        // again after migration.
        items.updateSessionUnits(listOf(unit(1, "Truck", position(1.0, 2.0, 3))), emptyList())
        assertEquals(listOf("pwr"), items.getUnit(1)!!.parameters!!.map { it.name })
    }
}
