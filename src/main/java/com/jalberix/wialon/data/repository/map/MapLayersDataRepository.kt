package com.jalberix.wialon.data.repository.map

import com.jalberix.wialon.domain.repository.MapLayersRepository

/**
 * Implementation of [MapLayersRepository] using Data layer.
 */
class MapLayersDataRepository : MapLayersRepository
