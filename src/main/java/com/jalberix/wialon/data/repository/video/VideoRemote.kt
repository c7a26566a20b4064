/*
 * Lists the video service calls: stream url, saving a playback, listing and deleting a unit's
 * files. All calls are keyed by unit id.
 */
package com.jalberix.wialon.data.repository.video

/**
 * Remote datasource contract for the video service. token is the video token, not the session id.
 */
interface VideoRemote {
    /**
     * Returns the stream url.
     */
    fun getStreamFromDevice(startTime: Long?, unitId: Long, channelId: Int, token: String): String
    fun savePlayback(unitId: Long, tag: String, cameraNum: Int, eventTime: Double, startTime: Double, duration: Int, token: String)
    fun deleteVideoFiles(fileNames: List<String>, unitId: Long, token: String)
    /**
     * Returns the unit's files between timeFrom and timeTo, each with its tags.
     */
    fun getFiles(unitId: Long, timeFrom: Long, timeTo: Long, token: String): List<VideoFilesData>
}
