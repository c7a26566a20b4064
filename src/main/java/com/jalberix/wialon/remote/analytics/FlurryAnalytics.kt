/*
 * Reports the same analytics calls to Flurry, starting the agent in init only when enabled; when
 * disabled, each method does nothing. Screens are tracked as timed events, opened on start and
 * closed on end.
 */
package com.jalberix.wialon.remote.analytics

import android.content.Context
import com.flurry.android.FlurryAgent

class FlurryAnalytics(
    context: Context,
    private val isEnabled: Boolean,
    isLocal: Boolean,
    isWhitelabel: Boolean
) : com.jalberix.wialon.data.repository.analytics.AnalyticsApi {

    init {
        // Whitelabel wins over local: with both flags true the whitelabel key is used, otherwise
        // the local key, else the release key.
        if (isEnabled) {
            if (isWhitelabel) {
                FlurryAgent.Builder()
                    .build(context, "FLURRY_WHITELABEL_API_KEY")
            } else if (isLocal) {
                FlurryAgent.Builder()
                    .build(context, "FLURRY_LOCAL_API_KEY")
            } else {
                FlurryAgent.Builder()
                    .build(context, "FLURRY_RELEASE_API_KEY")
            }
        }
    }

    override fun trackScreen(screenName: String, start: Boolean) {
        if (!isEnabled) {
            return
        }
        // Ending needs the same screenName as the start call, since the timed event is closed by
        // that name.
        if (start) {
            FlurryAgent.logEvent(screenName, true)
        } else {
            FlurryAgent.endTimedEvent(screenName)
        }
    }

    override fun setUserId(userId: String) {
        if (isEnabled) {
            FlurryAgent.setUserId(userId)
        }
    }

    override fun setUserProperty(propertyName: String, value: String) {
        if (isEnabled) {
            FlurryAgent.UserProperties.set(propertyName, value)
        }
    }

    override fun postEvent(event: String, parameter: String?, value: String?) {
        if (isEnabled) {
            // A parameter becomes a one-entry map whose value may be null.
            if (parameter != null) {
                FlurryAgent.logEvent(event, mapOf(parameter to value))
            } else {
                FlurryAgent.logEvent(event)
            }
        }
    }
}
