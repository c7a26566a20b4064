/*
 * Builds a flat map of fields for each event, stamps it with the device model, OS release and
 * current time, and adds it to Firestore as a new document. Expiration records go under a
 * per-server document, and feedback goes into one shared collection.
 */
package com.jalberix.wialon.firebase

import android.os.Build
import com.google.firebase.firestore.FirebaseFirestore
import com.jalberix.wialon.domain.interactor.feedbackinfo.FeedbackInfo
import com.jalberix.wialon.domain.interactor.localexpiration.LocalExpirationInfo

/**
 * Writes records to Firestore: the local (server-installed) versions found expired, one
 * collection per server, and the feedback users write when they say the app needs work. Callers
 * check first that a FirebaseApp exists.
 */
object FirestoreLogger {

    /**
     * Renaming these collection names sends new records to new collections, while older records
     * stay under the old names.
     */
    private const val LOCAL_EXPIRATION_COLLECTION = "local_expiration"
    private const val SERVERS_COLLECTION = "servers"
    private const val USER_FEEDBACK_COLLECTION = "user_feedback"

    /**
     * Adds a record of the expired local version of [server]; [isLoggedIn] tells whether the user
     * was already in the app (true) or was stopped at login (false).
     */
    fun createCollection(
        server: String,
        info: LocalExpirationInfo,
        ajaxVersion: String,
        localVersion: String,
        isLoggedIn: Boolean
    ) {
        // The map is typed Any, so no value may be null. The time field is the device clock in
        // milliseconds, not a server timestamp.
        val record = hashMapOf<String, Any>(
            "user_name" to info.userName,
            "login_time" to info.loginTimeTxt,
            "work_time" to info.workTimeTxt,
            "local_expiration_alert_date" to info.dateOfLocalExpirationAlertTxt,
            "last_local_expiration_alert_date" to info.dateOfLastLocalExpirationAlertTxt,
            "ajax_version" to ajaxVersion,
            "local_version" to localVersion,
            "logged_in" to isLoggedIn,
            "device" to "${Build.MANUFACTURER} ${Build.MODEL}",
            "os_version" to Build.VERSION.RELEASE,
            "time" to System.currentTimeMillis()
        )
        // The path is local_expiration/<server>/servers, and add gives each record a generated id,
        // so repeated calls never overwrite each other. The returned task is not observed, and the
        // write runs in the background.
        FirebaseFirestore.getInstance()
            .collection(LOCAL_EXPIRATION_COLLECTION)
            .document(server)
            .collection(SERVERS_COLLECTION)
            .add(record)
    }

    /**
     * Adds the user's feedback [text] with who wrote it and with which version of the app.
     */
    fun createUserFeedbackCollection(info: FeedbackInfo, text: String) {
        val record = hashMapOf<String, Any>(
            "user_name" to info.userName,
            "user_id" to info.userId,
            "app_version_code" to info.appVersionCode,
            "text" to text,
            "device" to "${Build.MANUFACTURER} ${Build.MODEL}",
            "os_version" to Build.VERSION.RELEASE,
            "time" to System.currentTimeMillis()
        )
        // Feedback goes straight into the top-level collection, one generated document per call.
        FirebaseFirestore.getInstance()
            .collection(USER_FEEDBACK_COLLECTION)
            .add(record)
    }
}
