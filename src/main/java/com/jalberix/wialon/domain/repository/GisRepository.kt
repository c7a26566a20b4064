package com.jalberix.wialon.domain.repository

/**
 * Repository contract for addresses.
 */
interface GisRepository {
    /**
     * The address of the point; null when it is not known yet.
     */
    fun getAddress(latitude: Double, longitude: Double): String?
}
