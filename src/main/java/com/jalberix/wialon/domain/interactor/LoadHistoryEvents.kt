/*
 * Loads one day's unit events from the history repository. params stores the unit, the day offset,
 * three optional speeding values and a cache flag. run passes them on unchanged, in that order.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.domain.repository.HistoryRepository
import javax.inject.Inject

/**
 * The events of one day of the unit; offsetFromNow counts days back from today (0 today, -1
 * yesterday). The speeding values come from the unit's report settings.
 */
class LoadHistoryEvents @Inject constructor(private val historyRepository: HistoryRepository) : UseCase<List<UnitEvent>>() {

    /**
     * Null until params is called. run asserts it with !!, so running without params throws.
     */
    private var unitId: Long? = null
    private var offsetFromNow: Int = 0
    /**
     * These three may be null and are forwarded as null. How null is treated is decided by the
     * history repository.
     */
    private var speedingMode: Int? = null
    private var speedLimit: Int? = null
    private var speedingMinDuration: Int? = null
    /**
     * params defaults this to false, so every params call resets it unless true is passed again. A
     * true from an earlier call never carries over.
     */
    private var clearCache: Boolean = false

    fun params(
        unitId: Long,
        offsetFromNow: Int,
        speedingMode: Int?,
        speedLimit: Int?,
        speedingMinDuration: Int?,
        clearCache: Boolean = false
    ): LoadHistoryEvents {
        this.unitId = unitId
        this.offsetFromNow = offsetFromNow
        this.speedingMode = speedingMode
        this.speedLimit = speedLimit
        this.speedingMinDuration = speedingMinDuration
        this.clearCache = clearCache
        return this
    }

    public override suspend fun run(): Either<Failure, List<UnitEvent>> = right(
        historyRepository.loadHistoryEvents(unitId!!, offsetFromNow, speedingMode, speedLimit, speedingMinDuration, clearCache)
    )
}
