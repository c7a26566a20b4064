/*
 * Sends requests to the video service to open live or archived streams, save clips, list files and
 * delete them. Each method runs inside withTry and returns a RemoteResponse. A non-success HTTP
 * status goes to throwNetworkException before the body is checked for an error object. Opening a
 * stream takes two steps: getStreamFromDevice posts a request that creates a stream, then hands
 * the new stream id to getStreamById. getStreamById polls until the stream link is ready and
 * returns a playable URL.
 */
package com.jalberix.wialon.remote.api.video

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.repository.video.VideoFilesData
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.BaseApi
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.model.Error
import com.jalberix.wialon.remote.parser.toJsonTree
import java.net.URLEncoder

class VideoApiImpl(private val client: ApiClient) : BaseApi(), VideoApi {

    override fun getStreamFromDevice(
        startTime: Long?,
        baseUrl: String,
        unitId: Long,
        channelId: Int,
        token: String
    ) = withTry {
        // The base URL is itself a URL placed inside a query string, so it is percent-encoded.
        // Without this, any "&" or "?" in it would split it into separate parameters.
        val base = URLEncoder.encode(baseUrl, "utf-8")
        // A null startTime asks for the live stream with time=live. Any other value is sent as its
        // plain number.
        val url =
            UrlSource.videoApiUrl + "/v1/streams/" + unitId + "?cha_n=" + channelId + "&substream=1&time=" +
                    (startTime?.toString() ?: "live") + "&base_url=" + base
        val response = client.callPost(url, token = token)
        val json = response.body?.toJsonTree()
        if (!response.isSuccessful) throwNetworkException(response)

        val error = json.parseError()
        return@withTry if (error != null) {
            RemoteResponse(error)
        } else {
            var streamId = ""
            // If the body has no streams field, streamId stays empty and getStreamById is still
            // called with it. An empty streams array makes first() throw.
            if (json!!.isJsonObject && json.asJsonObject.has("streams")) {
                streamId = json
                    .asJsonObject
                    .get("streams")
                    .asJsonArray
                    .first()
                    .asJsonObject
                    .get("stream_id")
                    .asString
            }

            // The result of the stream lookup becomes this method's result, so a caller gets a URL
            // and not only an id.
            getStreamById(
                baseUrl = baseUrl,
                unitId = unitId,
                streamId = streamId,
                token = token
            )
        }
    }

    override fun getStreamById(
        baseUrl: String,
        unitId: Long,
        streamId: String,
        token: String
    ): RemoteResponse<String> = withTry {
        val base = URLEncoder.encode(baseUrl, "utf-8")
        val url = UrlSource.videoApiUrl +
                "/v1/streams/" + unitId + "/" + streamId + "?base_url=" + base
        val response = client.callGet(url, token = token)
        val json = response.body?.toJsonTree()
        if (!response.isSuccessful) throwNetworkException(response)

        val error = json.parseError()
        // The value of this when expression is the result that withTry wraps.
        when {
            error != null -> RemoteResponse(error)
            else -> {
                var streamLink = ""
                if (json!!.isJsonObject && json.asJsonObject.has("streams")) {
                    val streamsArray = json.asJsonObject.get("streams").asJsonArray
                    // An empty streams array returns a blank Error at once and does not poll.
                    if (streamsArray.size() == 0)
                        return@withTry RemoteResponse<String>(Error())

                    streamLink = streamsArray
                        .first()
                        .asJsonObject
                        .get("stream_link")
                        .asString
                }

                when {
                    // A link containing .m3u8 is a playlist path. It is appended to this stream's
                    // path and returned without another request.
                    streamLink.contains(".m3u8") -> {
                        val streamUrl = UrlSource.videoApiUrl + "/v1/streams/" +
                                unitId + "/" + streamId + "/" + streamLink
                        RemoteResponse(streamUrl)
                    }
                    // A redirect_me link is resolved through getRedirectUrl, and the URL it
                    // returns becomes the result.
                    streamLink.contains("redirect_me") -> {
                        val streamUrl = UrlSource.videoApiUrl + "/v1/streams/" +
                                unitId + "/" + streamId + "/" + streamLink
                        RemoteResponse(
                            client.getRedirectUrl(
                                url = streamUrl,
                                token = token
                            )
                        )
                    }
                    else -> {
                        // Stream created but still not ready, need to do the check again
                        Thread.sleep(1500)
                        // Each retry is a recursive call with the same arguments. Polling goes on
                        // until the link contains one of the two markers or a request fails.
                        getStreamById(
                            baseUrl = baseUrl,
                            unitId = unitId,
                            streamId = streamId,
                            token = token
                        )
                    }
                }
            }
        }
    }

    override fun savePlayback(
        baseUrl: String,
        unitId: Long,
        tag: String,
        cameraNum: Int,
        eventTime: Double,
        startTime: Double,
        duration: Int,
        token: String
    ) = withTry {
        val base = URLEncoder.encode(baseUrl, "utf-8")
        // The clip's camera, start time and duration go in the query string as well as in the body
        // below.
        val url =
            UrlSource.videoApiUrl + "/v1/files/" + unitId + "?cha_n=" + cameraNum + "&time=" + startTime +
                    "&duration=" + duration + "&base_url=" + base
        // The body has the shape {"tags":[{duration, event_time, manual:1, start_time, type}]},
        // with tag as the type.
        val json = JsonObject().apply {
            val array = JsonArray()
            val obj = JsonObject().apply {
                addProperty("duration", duration)
                addProperty("event_time", eventTime)
                addProperty("manual", 1)
                addProperty("start_time", startTime)
                addProperty("type", tag)
            }
            array.add(obj)
            add("tags", array)
        }

        val response = client.callWithBody(url, json, token)
        if (!response.isSuccessful) throwNetworkException(response)

        // A success status with no error object in the body gives RemoteResponse(Unit).
        val error = response.body?.toJsonTree().parseError()
        if (error != null) {
            RemoteResponse(error)
        } else {
            RemoteResponse(Unit)
        }
    }

    override fun getFiles(
        baseUrl: String,
        unitId: Long,
        timeFrom: Long,
        timeTo: Long,
        token: String
    ) = withTry {
        val base = URLEncoder.encode(baseUrl, "utf-8")
        val response = client.callGet(
            url = UrlSource.videoApiUrl + "/v1/files/" + unitId + "?time_from=" +
                    timeFrom + "&time_to=" + timeTo + "&base_url=" + base,
            token = token
        )
        if (!response.isSuccessful) throwNetworkException(response)

        // Turning the body into the files result is left to parseVideoFilesResponse.
        parseVideoFilesResponse(response)
    }

    override fun deleteVideoFiles(
        baseUrl: String,
        fileNames: List<String>,
        unitId: Long,
        token: String
    ) = withTry {
        // One DELETE is sent per file name, in list order. A non-success status throws and skips
        // the remaining files.
        val responses = mutableListOf<RemoteResponse<Unit>>()
        for (file in fileNames) {
            // The file name is appended without encoding, and no base_url is sent.
            val response = client.callDelete(
                url = UrlSource.videoApiUrl + "/v1/files/" + unitId + "/" + file,
                token = token
            )
            if (!response.isSuccessful) throwNetworkException(response)

            val error = response.body?.toJsonTree().parseError()
            if (error != null) {
                responses.add(RemoteResponse(error))
            } else {
                responses.add(RemoteResponse(Unit))
            }

            // This check is true only on the last iteration. So the result is built once every
            // file has been tried, and it reports the first error in list order.
            if (responses.size == fileNames.size) {
                val error = responses.find { it.error != null }?.error
                return@withTry when {
                    error != null -> RemoteResponse(error = error)
                    else -> RemoteResponse(Unit)
                }
            }
        }

        // This line is reached only when fileNames is empty.
        return@withTry RemoteResponse(Unit)
    }

}
