/*
 * Declares the two analytics calls: posting an event and recording a viewed screen by name.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.AnalyticsEvent

/**
 * Repository contract for analytics.
 */
interface AnalyticsRepository {
    fun postEvent(event: AnalyticsEvent)
    fun trackScreen(screenName: String)
}
