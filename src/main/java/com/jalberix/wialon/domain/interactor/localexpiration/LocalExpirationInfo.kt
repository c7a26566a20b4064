package com.jalberix.wialon.domain.interactor.localexpiration

/**
 * Texts of a local-expiration report, formatted in the server's time zone.
 */
data class LocalExpirationInfo(
        val userName: String,
        val loginTimeTxt: String,
        val workTimeTxt: String,
        val dateOfLocalExpirationAlertTxt: String,
        val dateOfLastLocalExpirationAlertTxt: String
)
