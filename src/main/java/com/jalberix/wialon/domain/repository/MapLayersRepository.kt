package com.jalberix.wialon.domain.repository

/**
 * Repository contract for map layers.
 */
interface MapLayersRepository
