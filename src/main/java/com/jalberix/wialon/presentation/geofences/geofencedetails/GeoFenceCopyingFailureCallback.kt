package com.jalberix.wialon.presentation.geofences.geofencedetails

/**
 * No-op callback used when copying a geofence fails.
 */
class GeoFenceCopyingFailureCallback private constructor() : () -> Unit {
    /**
     * Does nothing, so passing it in place of a failure handler silently ignores the failure.
     */
    override fun invoke() {}

    companion object {
        /**
         * Single shared instance; the constructor is private, so this is the only way to obtain
         * one.
         */
        val callback = GeoFenceCopyingFailureCallback()
    }
}
