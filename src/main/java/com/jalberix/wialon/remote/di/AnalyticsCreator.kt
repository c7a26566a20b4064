/*
 * Holds a context and three analytics flags and hands them unchanged to a new AnalyticsService,
 * returned as AnalyticsApi, on every call of makeAnalyticsRemote.
 */
package com.jalberix.wialon.remote.di

import android.content.Context
import com.jalberix.wialon.data.repository.analytics.AnalyticsApi
import com.jalberix.wialon.remote.analytics.AnalyticsService

class AnalyticsCreator(private val context: Context,
                       private val isEnabled: Boolean,
                       private val isLocal: Boolean,
                       private val isWhitelabel: Boolean) {

    fun makeAnalyticsRemote() : AnalyticsApi {
        return AnalyticsService(context, isEnabled, isLocal, isWhitelabel)
    }
}
