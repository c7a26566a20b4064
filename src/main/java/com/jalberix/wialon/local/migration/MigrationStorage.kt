/*
 * Keeps one migration flag in its own preferences file; it reads false until set.
 */
package com.jalberix.wialon.local.migration

import android.content.Context
import android.content.SharedPreferences

import com.jalberix.wialon.data.repository.migration.MigrationLocal

class MigrationStorage(context: Context) : MigrationLocal {

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * apply updates memory at once and writes to disk in the background. PREFS_NAME and the key
     * must stay fixed for the flag to persist.
     */
    override var isMigrationDone: Boolean
        get() = prefs.getBoolean(KEY_MIGRATION_DONE, false)
        set(value) = prefs.edit().putBoolean(KEY_MIGRATION_DONE, value).apply()

    companion object {
        private const val PREFS_NAME = "migration"
        private const val KEY_MIGRATION_DONE = "migration_done"
    }
}
