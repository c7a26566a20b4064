/*
 * Bridges FAQ analytics into the app's analytics pipeline: initialize() installs an observer that
 * wraps each event, parameter and value into an AnalyticsEvent and posts it to the injected
 * repository.
 */
package com.jalberix.wialon.initializer

import com.jalberix.faq.data.FaqAnalytics
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import javax.inject.Inject

class AnalyticsInitializer @Inject constructor(val analyticsRepository: AnalyticsRepository) :
    Initializer {

    override fun initialize() {
        // Assigning replaces any observer set earlier.
        FaqAnalytics.observer = object : FaqAnalytics() {
            override fun onFaqAnalyticsEvent(event: String, parameter: String, value: String) {
                analyticsRepository.postEvent(AnalyticsEvent(event, parameter, value))
            }
        }
    }

}
