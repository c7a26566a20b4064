/*
 * Forwards each video call to videoApi, using urlHelper's apiUrl as the base and the caller's
 * token. Each response is passed through the inherited checkError, and its result is returned
 * where the interface expects one.
 */
package com.jalberix.wialon.remote.video

import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.repository.video.VideoRemote
import com.jalberix.wialon.remote.api.BaseService
import com.jalberix.wialon.remote.api.video.VideoApi

class VideoApiService(
    private val videoApi: VideoApi,
    private val urlHelper: UrlHelper
) : BaseService(), VideoRemote {

    /**
     * startTime may be null and is passed through unchanged; checkError's result is the return
     * value.
     */
    override fun getStreamFromDevice(startTime: Long?, unitId: Long, channelId: Int, token: String) =
        checkError(
            videoApi.getStreamFromDevice(
                startTime,
                urlHelper.apiUrl, unitId, channelId, token
            )
        )

    override fun savePlayback(
        unitId: Long, tag: String, cameraNum: Int, eventTime: Double,
        startTime: Double, duration: Int, token: String
    ) {
        // The response value is discarded, so only checkError's handling of it matters.
        checkError(
            videoApi.savePlayback(
                urlHelper.apiUrl, unitId, tag,
                cameraNum, eventTime, startTime, duration, token
            )
        )
    }

    override fun deleteVideoFiles(fileNames: List<String>, unitId: Long, token: String) {
        checkError(videoApi.deleteVideoFiles(urlHelper.apiUrl, fileNames, unitId, token))
    }

    /**
     * Returns checkError's result for files of the unit between timeFrom and timeTo.
     */
    override fun getFiles(unitId: Long, timeFrom: Long, timeTo: Long, token: String) =
        checkError(videoApi.getFiles(urlHelper.apiUrl, unitId, timeFrom, timeTo, token))

}
