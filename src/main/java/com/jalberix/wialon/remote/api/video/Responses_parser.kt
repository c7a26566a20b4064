/*
 * Turns a video-files JSON response into one VideoFilesData per file item, each carrying its URL
 * and parsed tag list. An error found by parseError is returned first. Otherwise the top-level
 * files object is walked, and each member whose value is a JSON array contributes its items in
 * order.
 */
package com.jalberix.wialon.remote.api.video

import com.jalberix.wialon.data.repository.video.VideoFilesData
import com.jalberix.wialon.data.repository.video.VideoFilesTagsData
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.parser.check
import com.jalberix.wialon.remote.parser.checkIntBool
import com.jalberix.wialon.remote.parser.toJsonTree

import okhttp3.Response

fun parseVideoFilesResponse(response: Response): RemoteResponse<List<VideoFilesData>> {
	val element = response.body?.toJsonTree()
	element.parseError()?.let { return RemoteResponse(error = it) }


	val jo = element!!.asJsonObject

	// The !! throws if check yields null for files.
	val joFiles = jo.check("files") { it.asJsonObject }!!
	val channelsData = mutableListOf<VideoFilesData>()
	// Member keys are not kept; only each item's URL and tags are stored, and non-array members
	// are skipped.
	joFiles.entrySet().forEach { entry ->
		if (entry.value.isJsonArray) {
			val channelFilesJsonArray = entry.value.asJsonArray
			for (item in channelFilesJsonArray) {
				val url = item.asJsonObject.get("url").asString


				val tags = mutableListOf<VideoFilesTagsData>()
				val tagsArray = item.asJsonObject.get("tags").asJsonArray
				for (tag in tagsArray) {
					val t = VideoFilesTagsData()
					val joTags = tag.asJsonObject
					t.startTime = joTags.check("start_time") { it.asLong }
					t.type = joTags.check("type") { it.asString }
					// event_time is read as a double and truncated to Long, so 12.9 becomes 12.
					t.eventTime = joTags.check("event_time") { it.asDouble }?.toLong()
					t.duration = joTags.check("duration") { it.asLong }
					t.manual = joTags.check("manual") { it.asInt }
					t.channelNumber = joTags.check("cha_n") { it.asInt }
					t.dur = joTags.check("dur") { it.asLong }
					t.size = joTags.check("size") { it.asLong }
					t.starred = joTags.checkIntBool("starred")
					// Undoes only the &lt; and &gt; escapes; other entities stay as sent.
					t.name = joTags.check("name") { it.asString.replace("&lt;", "<").replace("&gt;", ">") }
					tags.add(t)
				}
				channelsData.add(VideoFilesData(url, tags))
			}
		}
	}

	return RemoteResponse(data = channelsData)
}
