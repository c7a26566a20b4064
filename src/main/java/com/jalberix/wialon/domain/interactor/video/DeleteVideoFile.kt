/*
 * Deletes a unit's video files through the video repository, authenticated with the session's
 * video token rather than the sid. params stores the names and the unit id, and run sends them in
 * one call.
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
 * Deletes the unit's video files, named by the last part of their addresses, in one request.
 */
class DeleteVideoFile @Inject constructor(
    private val videoRepository: VideoRepository,
    private val sessionRepository: SessionRepository
) : UseCase<Unit>() {

    private var fileNames: List<String>? = null
    private var unitId: Long? = null

    fun params(fileNames: List<String>, unitId: Long): DeleteVideoFile {
        this.fileNames = fileNames
        this.unitId = unitId
        return this
    }

    public override suspend fun run(): Either<Failure, Unit> {
        // Both fields start null, so run needs params first. The list is passed as given, so an
        // empty list still makes the call.
        videoRepository.deleteVideoFiles(fileNames!!, unitId!!, sessionRepository.getVideoToken())
        return right(Unit)
    }
}
