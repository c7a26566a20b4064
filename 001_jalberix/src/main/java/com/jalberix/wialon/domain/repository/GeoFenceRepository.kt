package com.jalberix.wialon.domain.repository

/**
 * Repository contract for geofences.
 */
interface GeoFenceRepository
