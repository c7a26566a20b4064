/*
 * Reads the platform LocationManager: the newest cached fix on demand, and change signals from
 * every enabled provider while updates run.
 */
package com.jalberix.wialon.local.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

import com.jalberix.wialon.data.repository.location.LocationProvider
import com.jalberix.wialon.domain.entities.Location

/**
 * The location provider used with Google Play services (and when neither service is available).
 * It reads the platform's location providers, since the fused location library is not in the
 * build. Without the location permission its calls throw SecurityException.
 */
class GMSLocationService(private val context: Context) : LocationProvider {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private var listener: LocationListener? = null

    /**
     * For example, a GPS fix at time 100 and a network fix at time 200 yield the network fix. No
     * enabled provider, or no cached fix, gives null.
     */
    @SuppressLint("MissingPermission")
    override fun getLastLocation(): Location? =
        locationManager.getProviders(true)
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
            ?.let { Location(it.latitude, it.longitude) }

    @SuppressLint("MissingPermission")
    override fun startUpdates(onUpdate: () -> Unit) {
        // Stopping first removes any earlier listener, so repeated starts never stack callbacks.
        // Only providers enabled at this moment are registered.
        stopUpdates()
        // The callback receives no location, so callers read getLastLocation.
        val newListener = LocationListener { onUpdate() }
        listener = newListener
        locationManager.getProviders(true).forEach {
            locationManager.requestLocationUpdates(it, MIN_TIME_MS, MIN_DISTANCE_M, newListener, Looper.getMainLooper())
        }
    }

    override fun stopUpdates() {
        listener?.let { locationManager.removeUpdates(it) }
        listener = null
    }

    companion object {
        /**
         * Updates are requested at intervals of at least 5 s and only after at least 10 m of
         * movement.
         */
        private const val MIN_TIME_MS = 5_000L
        private const val MIN_DISTANCE_M = 10f
    }
}
