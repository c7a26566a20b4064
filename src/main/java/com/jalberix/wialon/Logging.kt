/*
 * The application id serves as the log tag for every message.
 */
package com.jalberix.wialon

import android.util.Log

/**
 * Logs an error of the app's own code under the app's tag.
 */
fun e(message: String) {
    Log.e(BuildConfig.APPLICATION_ID, message)
}
