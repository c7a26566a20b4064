/*
 * Use case that collects the items a report can target from two repositories into one
 * ItemsForReports value. It makes four sequential reads, units and groups from the item
 * repository, then geofences and geofence groups from the geofence repository.
 */
package com.jalberix.wialon.domain.interactor.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.reports.ItemsForReports
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

/**
 * Everything a report can be run on: units, unit groups, geofences and geofence groups.
 */
class GetItemsForReports @Inject constructor(
    private val repository: ItemRepository,
    private val geoFenceRepository: GeoFenceRepository
) : UseCase<ItemsForReports>() {

    /**
     * The four reads run in argument order, so if one throws, the later ones are not made and no
     * result is built.
     */
    override suspend fun run(): Either<Failure, ItemsForReports> = right(
        ItemsForReports(
            repository.searchUnits(),
            repository.searchGroups(),
            geoFenceRepository.getGeoFences(),
            geoFenceRepository.getGeoFencesGroups()
        )
    )
}
