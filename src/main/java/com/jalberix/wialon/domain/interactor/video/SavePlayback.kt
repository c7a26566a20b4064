/*
 * Asks the video repository to save part of a recording, passing the session's video token. params
 * stores all six values, and run forwards them in the same order and reports success once the call
 * returns.
 */
package com.jalberix.wialon.domain.interactor.video

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.domain.repository.VideoRepository
import javax.inject.Inject

/**
 * Saves an interval of a camera's recording to the unit's files with a tag; times are in seconds,
 * the duration too.
 */
class SavePlayback @Inject constructor(
    private val videoRepository: VideoRepository,
    private val sessionRepository: SessionRepository
) : UseCase<Unit>() {

    private var unitId: Long? = null
    private var tag: String? = null
    private var channelId: Int? = null
    /**
     * eventTime and startTime are fractional seconds held as Double, while duration is whole
     * seconds held as Int.
     */
    private var eventTime: Double? = null
    private var startTime: Double? = null
    private var duration: Int? = null

    fun params(unitId: Long, tag: String, channelId: Int, eventTime: Double, startTime: Double, duration: Int): SavePlayback {
        this.unitId = unitId
        this.tag = tag
        this.channelId = channelId
        this.eventTime = eventTime
        this.startTime = startTime
        this.duration = duration
        return this
    }

    public override suspend fun run(): Either<Failure, Unit> {
        // All six fields start null, so run throws unless params came first. Example: startTime
        // 1000.0 with duration 30 covers the 30 seconds up to 1030.
        videoRepository.savePlayback(unitId!!, tag!!, channelId!!, eventTime!!, startTime!!, duration!!,
                sessionRepository.getVideoToken())
        return right(Unit)
    }
}
