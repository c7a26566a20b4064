/*
 * Declares the video operations: listing files in a time range, deleting files, fetching streams
 * by id or from a device, and saving a playback segment, each returning a RemoteResponse.
 */
package com.jalberix.wialon.remote.api.video

import com.jalberix.wialon.data.repository.video.VideoFilesData
import com.jalberix.wialon.remote.api.RemoteResponse

interface VideoApi {
	fun getFiles(baseUrl: String, unitId: Long, timeFrom: Long, timeTo: Long, token: String): RemoteResponse<List<VideoFilesData>>

	fun deleteVideoFiles(baseUrl: String, fileNames: List<String>, unitId: Long, token: String): RemoteResponse<Unit>

	fun getStreamById(baseUrl: String, unitId: Long, streamId: String, token: String): RemoteResponse<String>

	/**
	 * Because the defaulted startTime comes first, callers that omit it must name the later
	 * arguments.
	 */
	fun getStreamFromDevice(startTime: Long? = null, baseUrl: String, unitId: Long, channelId: Int, token: String): RemoteResponse<String>

	fun savePlayback(baseUrl: String, unitId: Long, tag: String, cameraNum: Int, eventTime: Double, startTime: Double, duration: Int, token: String): RemoteResponse<Unit>

}
