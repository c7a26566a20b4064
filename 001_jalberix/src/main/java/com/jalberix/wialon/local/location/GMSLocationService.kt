package com.jalberix.wialon.local.location

import android.content.Context

import com.jalberix.wialon.data.repository.location.LocationProvider

/**
 * The location provider used with Google Play services (and when neither service is available).
 */
class GMSLocationService(private val context: Context) : LocationProvider
