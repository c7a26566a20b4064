package com.jalberix.wialon.domain.interactor.video

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

/**
 * The unit's position at a moment of a recording, from the positions LoadUnitLocations loaded.
 */
class GetPositionForPlayback @Inject constructor(
    private val itemRepository: ItemRepository
) : UseCase<Position?>() {

    /**
     * time is in seconds; null when no loaded position is at or before it.
     */
    fun withTime(time: Long): Position? = itemRepository.getPositionForTime(time)
}
