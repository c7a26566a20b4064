/*
 * Holds one tag of a video file as the reply gives it. VideoDataRepository reads its start and
 * event times, type, channel, both length keys and name.
 */
package com.jalberix.wialon.data.repository.video

/**
 * One tag of a video file; every value is null when the reply lacks its key. starred is 1 or 0.
 */
class VideoFilesTagsData {
    var startTime: Long? = null
    var type: String? = null
    var eventTime: Long? = null
    /**
     * getFiles uses this length first and falls back to dur.
     */
    var duration: Long? = null
    var manual: Int? = null
    var channelNumber: Int? = null
    var dur: Long? = null
    var size: Long? = null
    var starred: Int? = null
    var name: String? = null
}
