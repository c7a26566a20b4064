/*
 * Gets a camera's stream address from the video repository using the session's video token. params
 * stores the start time, unit and channel, and run returns the repository's string wrapped as
 * success.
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
 * The address of a camera's stream: live without a start time, the recording from startTime
 * (seconds) with one.
 */
class GetStreamLinkFromDevice @Inject constructor(
    private val videoRepository: VideoRepository,
    private val sessionRepository: SessionRepository
) : UseCase<String>() {

    /**
     * Stays null for a live stream. params resets it to null whenever no startTime is given, so an
     * earlier recording time does not carry over to the next call.
     */
    private var startTime: Long? = null
    private var unitId: Long? = null
    private var channelId: Int? = null

    fun params(startTime: Long? = null, unitId: Long, channelId: Int): GetStreamLinkFromDevice {
        this.startTime = startTime
        this.unitId = unitId
        this.channelId = channelId
        return this
    }

    public override suspend fun run(): Either<Failure, String> =
        right(videoRepository.getStreamFromDevice(startTime, unitId!!, channelId!!, sessionRepository.getVideoToken()))
}
