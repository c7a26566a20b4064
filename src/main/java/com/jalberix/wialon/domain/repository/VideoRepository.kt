/*
 * Declares camera work for a unit: getting the stream address, saving a playback clip, and listing
 * and deleting stored files.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.video.VideoFilesDomain

/**
 * Repository contract for video. token is the video service's token, not the session id; times
 * are in seconds.
 */
interface VideoRepository {
    /**
     * The address of the camera's stream; a start time asks for the recording from then on.
     */
    fun getStreamFromDevice(startTime: Long?, unitId: Long, channelId: Int, token: String): String
    /**
     * eventTime and startTime are Double and duration is Int, unlike the Long times of the other
     * calls.
     */
    fun savePlayback(unitId: Long, tag: String, cameraNum: Int, eventTime: Double, startTime: Double, duration: Int, token: String)
    fun deleteVideoFiles(fileNames: List<String>, unitId: Long, token: String)
    fun getFiles(unitId: Long, timeFrom: Long, timeTo: Long, token: String): List<VideoFilesDomain>
}
