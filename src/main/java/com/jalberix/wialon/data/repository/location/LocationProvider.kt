/*
 * Describes the device location source: a last known fix to read, and updates that are started and
 * stopped as a pair.
 */
package com.jalberix.wialon.data.repository.location

import com.jalberix.wialon.domain.entities.Location

/**
 * Device location source contract; LocalCreator picks the Google or Huawei implementation.
 */
interface LocationProvider {
    /**
     * The newest known location of the device; null when there is none or no permission.
     */
    fun getLastLocation(): Location?
    /**
     * Calls onUpdate on the main thread for each new location until stopUpdates.
     */
    fun startUpdates(onUpdate: () -> Unit)
    /**
     * Ends the updates begun by startUpdates.
     */
    fun stopUpdates()
}
