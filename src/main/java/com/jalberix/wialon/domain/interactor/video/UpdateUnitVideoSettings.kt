/*
 * Sends a unit's camera list to the item repository. params stores the unit and the list, and run
 * forwards both and reports success.
 */
package com.jalberix.wialon.domain.interactor.video

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

/**
 * Saves the unit's cameras: one triple per camera with its channel, flags and name.
 */
class UpdateUnitVideoSettings @Inject constructor(
    private val itemRepository: ItemRepository
) : UseCase<Unit>() {

    private var unitId: Long? = null
    /**
     * Each triple is channel, flags and name. Unlike getVideoSettings, whose channel may be null,
     * every channel here is a non-null Int.
     */
    private var videoSettings: List<Triple<Int, Int, String>>? = null

    fun params(unitId: Long, videoSettings: List<Triple<Int, Int, String>>): UpdateUnitVideoSettings {
        this.unitId = unitId
        this.videoSettings = videoSettings
        return this
    }

    public override suspend fun run(): Either<Failure, Unit> {
        itemRepository.updateVideoSettings(unitId!!, videoSettings!!)
        return right(Unit)
    }
}
