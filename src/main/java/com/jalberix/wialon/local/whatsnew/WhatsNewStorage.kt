/*
 * Holds in its own preferences file the version code whose what's-new was last shown, 0 until one
 * is stored, so clearing the session preferences leaves it in place.
 */
package com.jalberix.wialon.local.whatsnew

import android.content.Context
import android.content.SharedPreferences

import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal

class WhatsNewStorage(context: Context) : WhatsNewLocal {

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override var shownWhatsNewVersionCode: Long
        get() = prefs.getLong(KEY_SHOWN_VERSION_CODE, 0)
        set(value) = prefs.edit().putLong(KEY_SHOWN_VERSION_CODE, value).apply()

    companion object {
        private const val PREFS_NAME = "whats_new"
        private const val KEY_SHOWN_VERSION_CODE = "shown_version_code"
    }
}
