/*
 * Declares the calls an analytics backend takes: screen views, user id, user properties, and
 * events with an optional parameter and value.
 */
package com.jalberix.wialon.data.repository.analytics

/**
 * Analytics sink contract. start tells whether the screen is being opened or left.
 */
interface AnalyticsApi {
    fun trackScreen(screenName: String, start: Boolean)
    fun setUserId(userId: String)
    fun setUserProperty(propertyName: String, value: String)
    fun postEvent(event: String, parameter: String?, value: String?)
}
