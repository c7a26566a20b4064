package com.jalberix.wialon.local.location

import android.content.Context

import com.jalberix.wialon.data.repository.location.LocationProvider

/**
 * The location provider used with Huawei Mobile Services.
 */
class HMSLocationService(private val context: Context) : LocationProvider
