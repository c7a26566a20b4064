/*
 * Offers two optional analytics hooks whose default bodies do nothing.
 */
package com.jalberix.wialon.presentation

interface AnalyticsPresenter {
    fun postAnalyticsEvent(name: String) {}
    fun trackScreen() {}
}
