/*
 * Prepares playback of a unit's recording in three steps. It switches on the unit's position
 * updates, loads the unit's positions for the interval with the session's sid, and then sends the
 * video timeline command with a JSON parameter string. All three steps need params to have been
 * called.
 */
package com.jalberix.wialon.domain.interactor.video

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Asks the unit's device for the video timeline of one camera over an interval (seconds). The
 * timeline is not the result: it arrives later as the unit's video_timeline property with the
 * unit updates (Event.VIDEO_TIMELINE_UPDATED), so the unit's updates are switched on first, and
 * the unit's positions of the interval are loaded for GetPositionForPlayback.
 */
class LoadPlayback @Inject constructor(
    private val commandRepository: CommandRepository,
    private val itemRepository: ItemRepository,
    private val sessionRepository: SessionRepository
) : UseCase<Unit>() {

    private var unitId: Long? = null
    private var timeFrom: Long? = null
    private var timeTo: Long? = null
    private var channelId: Int? = null

    fun params(unitId: Long, timeFrom: Long, timeTo: Long, channelId: Int): LoadPlayback {
        this.unitId = unitId
        this.timeFrom = timeFrom
        this.timeTo = timeTo
        this.channelId = channelId
        return this
    }

    public override suspend fun run(): Either<Failure, Unit> {
        // The local copy lets the three calls share one non-null unit id. run throws here if
        // params was never called.
        val unitId = unitId!!
        itemRepository.listenUnitLocation(unitId, true)
        itemRepository.loadUnitLocations(unitId, timeFrom!!, timeTo!!, sessionRepository.getSid())
        // Built with string templates. For channel 2 from 1000 to 4600 it gives
        // {"cha_n":2,"time_from":1000,"time_to":4600}. The values are inserted unquoted, so they
        // are JSON numbers.
        val params = "{\"cha_n\":${channelId!!},\"time_from\":${timeFrom!!},\"time_to\":${timeTo!!}}"
        commandRepository.executeCommand(unitId, COMMAND_VIDEO_TIMELINE, params)
        return right(Unit)
    }

    companion object {
        /**
         * The command type that the units list reads from the unit's video commands.
         */
        const val COMMAND_VIDEO_TIMELINE = "_video_timeline"
    }
}
