/*
 * Sends screen views, user ids, user properties and events to Firebase Analytics, and on
 * construction also starts Sentry error reporting from Remote Config values. Collection is
 * switched on or off in the SDK once in init, and each public method also returns early when
 * disabled.
 */
package com.jalberix.wialon.remote.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import io.sentry.android.core.SentryAndroid

class FirebaseAnalytics(private val context: Context,
                        private val isEnabled: Boolean) : com.jalberix.wialon.data.repository.analytics.AnalyticsApi {
    private val firebaseAnalytics: com.google.firebase.analytics.FirebaseAnalytics

    /**
     * Sentry setup runs on every construction whatever isEnabled is, using the values Remote
     * Config holds at that moment.
     */
    init {
        firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.setAnalyticsCollectionEnabled(isEnabled)
        initSentry()
    }

    override fun trackScreen(screenName: String, start: Boolean) {
        if (!isEnabled) {
            return
        }
        // Only the start of a screen is logged; a call with start false does nothing here. The one
        // name fills both the screen name and the screen class.
        if (start) {
            val bundle = Bundle()
            bundle.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            bundle.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.SCREEN_CLASS, screenName)
            firebaseAnalytics.logEvent(com.google.firebase.analytics.FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }
    }

    override fun setUserId(userId: String) {
        if (isEnabled) {
            firebaseAnalytics.setUserId(userId)
        }
    }

    override fun setUserProperty(propertyName: String, value: String) {
        if (isEnabled) {
            firebaseAnalytics.setUserProperty(propertyName, value)
        }
    }

    override fun postEvent(event: String, parameter: String?, value: String?) {
        if (isEnabled) {
            // With a parameter, a one-entry bundle maps it to value, which may be null; without
            // one, the event is logged with no parameters.
            parameter?.let {
                val bundle = Bundle()
                bundle.putString(it, value)
                firebaseAnalytics.logEvent(event, bundle)
            } ?: firebaseAnalytics.logEvent(event, null)

        }
    }

    private fun initSentry() {
        val api = "sentry_url_android"

        val sentryUrl = Firebase.remoteConfig.getString(api)
        val sentryErrorsSampleRate:Double = Firebase.remoteConfig.getDouble("sentry_errors_sample_rate")
        val sentryTransactionsSampleRate:Double = Firebase.remoteConfig.getDouble("sentry_transactions_sample_rate")

        // Sentry is only initialized when Remote Config yields a non-empty URL, which becomes the
        // DSN; the two rates become Sentry's error and trace sample rates.
        if (sentryUrl.isNotEmpty()) {
            SentryAndroid.init(context) { options ->
                options.dsn = sentryUrl
                options.sampleRate = sentryErrorsSampleRate
                options.tracesSampleRate = sentryTransactionsSampleRate
            }
        }
    }
}
