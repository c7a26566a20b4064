/*
 * Lists a unit's recorded video files for an interval through the video repository, using the
 * session's video token. params stores the unit and the bounds, and run passes them on and wraps
 * the list as success.
 */
package com.jalberix.wialon.domain.interactor.video

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.video.VideoFilesDomain
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.domain.repository.VideoRepository
import javax.inject.Inject

/**
 * The unit's recorded video files of an interval (seconds).
 */
class GetVideoFiles @Inject constructor(
    private val videoRepository: VideoRepository,
    private val itemRepository: ItemRepository,
    private val sessionRepository: SessionRepository
) : UseCase<List<VideoFilesDomain>>() {

    private var unitId: Long? = null
    private var timeFrom: Long? = null
    private var timeTo: Long? = null

    fun params(unitId: Long, timeFrom: Long, timeTo: Long): GetVideoFiles {
        this.unitId = unitId
        this.timeFrom = timeFrom
        this.timeTo = timeTo
        return this
    }

    /**
     * run needs params first, since all three fields start null and !! throws. Example: params(7,
     * 1000, 4600) asks for unit 7's files over one hour (3600 s).
     */
    public override suspend fun run(): Either<Failure, List<VideoFilesDomain>> =
        right(videoRepository.getFiles(unitId!!, timeFrom!!, timeTo!!, sessionRepository.getVideoToken()))
}
