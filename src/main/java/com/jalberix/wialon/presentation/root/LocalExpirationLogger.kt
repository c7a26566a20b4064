/*
 * Acts as a callback that takes LocalExpirationInfo and hands it to
 * FirestoreLogger.createCollection, together with the ajax and local version properties and a key
 * derived from the main API URL.
 */
package com.jalberix.wialon.presentation.root

import com.google.firebase.FirebaseApp
import com.jalberix.wialon.data.BuildConfigProperties
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.domain.interactor.localexpiration.LocalExpirationInfo
import com.jalberix.wialon.firebase.FirestoreLogger

/**
 * Saves local expiration info for the current server in Firestore
 */
internal class LocalExpirationLogger(private val presenter: RootPresenter) : Function1<LocalExpirationInfo, Unit> {

    override fun invoke(info: LocalExpirationInfo) {
        val apps = FirebaseApp.getApps(presenter.context)
        // Without an initialised Firebase app for this context, nothing is written.
        if (!apps.isEmpty()) {
            val server = UrlSource
                    .mainApiUrl
                    .replace("http://", "")
                    .replace("https://", "")
            FirestoreLogger.createCollection(server,
                    info,
                    BuildConfigProperties.ajaxVersion,
                    BuildConfigProperties.localVersion,
                    true
            )
        }
    }

}
