/*
 * Switches the session's position updates for one unit on or off through the item repository.
 * params sets the unit and the direction, and run applies them and reports success.
 */
package com.jalberix.wialon.domain.interactor.video

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

/**
 * Starts (true) or stops the position updates of the unit shown with its video.
 */
class ListenUnitLocation @Inject constructor(
    private val itemRepository: ItemRepository
) : UseCase<Unit>() {

    private var unitId: Long? = null
    private var isListen: Boolean = true

    fun params(unitId: Long, isListen: Boolean): ListenUnitLocation {
        this.unitId = unitId
        this.isListen = isListen
        return this
    }

    public override suspend fun run(): Either<Failure, Unit> {
        // run needs params first: unitId starts null and !! throws otherwise.
        itemRepository.listenUnitLocation(unitId!!, isListen)
        return right(Unit)
    }
}
