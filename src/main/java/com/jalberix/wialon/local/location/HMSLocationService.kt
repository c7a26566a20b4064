package com.jalberix.wialon.local.location

import android.content.Context

import com.jalberix.wialon.data.repository.location.LocationProvider

/**
 * The location provider used with Huawei Mobile Services. Huawei's location kit is not in the
 * build, so it reads the platform's location providers as the Google one does.
 */
class HMSLocationService(context: Context) : LocationProvider by GMSLocationService(context)
