/*
 * Fans each AnalyticsApi call out to a Firebase-backed and a Flurry-backed implementation, both
 * built once from the same flags. Calls are forwarded in list order, Firebase first, and each
 * backend decides for itself whether to act.
 */
package com.jalberix.wialon.remote.analytics

import android.content.Context

class AnalyticsService(context: Context, isEnabled: Boolean,
                       isLocal: Boolean, isWhitelabel: Boolean) : com.jalberix.wialon.data.repository.analytics.AnalyticsApi {

    /**
     * Building this list runs both backends' init blocks, so constructing the service starts the
     * SDK setup.
     */
    private var analytics: List<com.jalberix.wialon.data.repository.analytics.AnalyticsApi> =
        listOf(
            FirebaseAnalytics(context, isEnabled),
            FlurryAnalytics(context, isEnabled, isLocal, isWhitelabel)
        )

    override fun trackScreen(screenName: String, start: Boolean) {
        analytics.forEach { it.trackScreen(screenName, start)}
    }

    override fun setUserId(userId: String) {
        analytics.forEach { it.setUserId(userId)}
    }

    override fun setUserProperty(propertyName: String, value: String) {
        analytics.forEach { it.setUserProperty(propertyName, value)}
    }

    override fun postEvent(event: String, parameter: String?, value: String?) {
        analytics.forEach { it.postEvent(event, parameter, value)}
    }
}
