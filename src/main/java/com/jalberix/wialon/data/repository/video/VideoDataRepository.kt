/*
 * Passes video calls straight to VideoRemote with the video token. getFiles also maps each file's
 * tags into domain tags, filling gaps from fallback keys.
 */
package com.jalberix.wialon.data.repository.video

import com.jalberix.wialon.domain.entities.video.VideoFilesDomain
import com.jalberix.wialon.domain.repository.VideoRepository

/**
 * Implementation of [VideoRepository] using Data layer.
 */
class VideoDataRepository(
    private val videoRemote: VideoRemote
) : VideoRepository {

    /**
     * Returns the stream url that VideoRemote gives for this unit and channel.
     */
    override fun getStreamFromDevice(startTime: Long?, unitId: Long, channelId: Int, token: String): String =
        videoRemote.getStreamFromDevice(startTime, unitId, channelId, token)

    override fun savePlayback(unitId: Long, tag: String, cameraNum: Int, eventTime: Double, startTime: Double,
                              duration: Int, token: String) {
        videoRemote.savePlayback(unitId, tag, cameraNum, eventTime, startTime, duration, token)
    }

    override fun deleteVideoFiles(fileNames: List<String>, unitId: Long, token: String) {
        videoRemote.deleteVideoFiles(fileNames, unitId, token)
    }

    /**
     * A tag's time is its event time, or the file's start time when it has none.
     */
    override fun getFiles(unitId: Long, timeFrom: Long, timeTo: Long, token: String): List<VideoFilesDomain> =
        videoRemote.getFiles(unitId, timeFrom, timeTo, token).map { file ->
            VideoFilesDomain(file.url, file.tags.map {
                // The time is eventTime, or startTime when eventTime is null; the length is
                // duration, or dur when duration is null. For example, a tag with eventTime null
                // and startTime 100 gets time 100. The result stays null when both keys are
                // missing.
                VideoFilesDomain.Tag(it.eventTime ?: it.startTime, it.type, it.channelNumber, it.duration ?: it.dur, it.name)
            })
        }
}
