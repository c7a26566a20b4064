/*
 * Exposes the expiration-alert values kept in session preferences.
 */
package com.jalberix.wialon.local.expiration

import com.jalberix.wialon.data.repository.expiration.ExpirationLocal
import com.jalberix.wialon.local.preferences.SessionPreferences

class ExpirationStorage(private val sessionPrefs: SessionPreferences) : ExpirationLocal {

    /**
     * Joins two preference values, the date and its text, into one Pair. The setter writes the
     * date first, then the text.
     */
    override var dateOfExpirationAlert: Pair<Long, String>
        get() = Pair(sessionPrefs.dateOfExpirationAlert, sessionPrefs.expirationAlertText)
        set(value) {
            sessionPrefs.dateOfExpirationAlert = value.first
            sessionPrefs.expirationAlertText = value.second
        }

    /**
     * Passes straight through to session preferences.
     */
    override var dateOfLastLocalExpirationAlert: Long
        get() = sessionPrefs.dateOfLastLocalExpirationAlert
        set(value) { sessionPrefs.dateOfLastLocalExpirationAlert = value }
}
