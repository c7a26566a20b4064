/*
 * Forwards events and screen views to an AnalyticsApi that is built on the first call. The public
 * constructor builds it through AnalyticsCreator with the build's local and whitelabel flags,
 * while the internal constructor accepts any factory.
 */
package com.jalberix.wialon.data.repository.analytics

import android.content.Context
import com.jalberix.wialon.data.BuildConfigProperties
import com.jalberix.wialon.data.repository.application.AppSettingsLocal
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.remote.di.AnalyticsCreator

/**
 * Implementation of [AnalyticsRepository] using Data layer. The analytics backends are built on
 * first use, so that the build flags set at start are in place by then.
 */
class AnalyticsDataRepository internal constructor(makeAnalytics: () -> AnalyticsApi) : AnalyticsRepository {

    /**
     * lazy in its default mode is synchronized, so concurrent first calls build the backend once.
     */
    private val analytics by lazy(makeAnalytics)

    constructor(context: Context, sessionLocal: SessionLocal, appSettingsLocal: AppSettingsLocal) : this({
        AnalyticsCreator(context, true, BuildConfigProperties.local, BuildConfigProperties.whitelabel)
            .makeAnalyticsRemote()
    })

    override fun postEvent(event: AnalyticsEvent) {
        analytics.postEvent(event.name, event.parameter, event.value)
    }

    override fun trackScreen(screenName: String) {
        // Only screen openings are reported: start is always true here, and no call ever reports
        // leaving a screen.
        analytics.trackScreen(screenName, true)
    }
}
