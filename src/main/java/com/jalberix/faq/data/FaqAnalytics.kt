/*
 * A subclass that overrides onFaqAnalyticsEvent and is stored in observer receives the events; the
 * base method ignores them.
 */
package com.jalberix.faq.data

/**
 * Analytics of the FAQ module: the module reports its events to the observer the app sets.
 */
open class FaqAnalytics {

    open fun onFaqAnalyticsEvent(event: String, parameter: String, value: String) {}

    companion object {
        var observer: FaqAnalytics? = null
    }
}
