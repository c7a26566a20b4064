package com.jalberix.wialon.domain.repository

/**
 * Repository contract for the device location.
 */
interface LocationRepository
