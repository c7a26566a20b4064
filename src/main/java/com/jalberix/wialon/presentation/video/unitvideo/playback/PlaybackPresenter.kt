/*
 * Drives the playback screen: picker, camera and full-screen requests go straight to the
 * navigator, and loadPlayback fetches a video timeline for a unit and interval. Loading has two
 * phases: the LoadPlayback call only starts the request, then the presenter waits for a
 * VIDEO_TIMELINE_UPDATED event, reads the timeline from GetVideoUnitForMap, checks it against the
 * requested interval, trims it and hands it to the view. A shared 60-second timer guards that
 * wait, and each outcome after the request is reported to analytics as resolved true or false.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback

import android.os.CountDownTimer

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.TimelineSegmentDomain
import com.jalberix.wialon.domain.entities.VideoTimelineDomain
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone
import com.jalberix.wialon.domain.interactor.GetVideoUnitForMap
import com.jalberix.wialon.domain.interactor.video.LoadPlayback
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.video.settings.VideoSettingsPresentation

import java.util.Calendar

import javax.inject.Inject

class PlaybackPresenter @Inject constructor(
        subscriber: EventSubscriber,
        private val navigator: AppNavigator,
        private val serverTime: GetServerTimeWithZone,
        private val loadPlayback: LoadPlayback,
        internal val getUnitWithState: GetVideoUnitForMap,
        internal val sessionRepository: SessionRepository,
        private val analyticsPostEvent: AnalyticsPostEvent) : BaseMvpPresenter<PlaybackContract.ContractView>(subscriber),
        PlaybackContract.Presenter {

    /**
     * Limits the wait for the timeline event to 60000 ms, ticking every 1000 ms with no action per
     * tick. On expiry it shows the error and drops the subscription, both only if a view is
     * attached.
     */
    internal val timeoutTimer = object : CountDownTimer(60000L, 1000L) {
        override fun onFinish() {
            ifViewAttached {
                it.playBackError()
                unSubscribe(Event.VIDEO_TIMELINE_UPDATED)
            }
        }

        override fun onTick(millisUntilFinished: Long) {
        }
    }

    override fun getServerTime() {
        serverTime.execute {
            // A failed server time lookup is ignored; only a success reaches the view.
            it.either({ }) {
                ifViewAttached { view ->
                    view.setServerTime(it)
                }
            }
        }
    }

    override fun showFullscreen(videoTimelineDomain: VideoTimelineDomain, unitId: Long, channelId: Int, cameraName: String) {
        navigator.showPlaybackFullScreen(videoTimelineDomain, unitId, channelId, cameraName)
    }

    override fun showCameraSelectorDialog(videoSettings: VideoSettingsPresentation, selectedId: Int, playbackController: PlaybackController) {
        navigator.selectCameraForPlayback(videoSettings, selectedId, playbackController)
    }

    override fun showDatePicker(dateAndTime: Calendar, maxTime: Long?, playbackController: PlaybackController) {
        navigator.selectDayForPlayback(dateAndTime, maxTime, playbackController)
    }

    override fun showTimePicker(dateAndTime: Calendar, from: Boolean, minTime : Long?, maxTime: Long?, playbackController: PlaybackController) {
        navigator.selectIntervalForPlayback(
                dateAndTime,
                from,
                minTime,
                maxTime,
                playbackController
        )
    }

    /**
     * Cancels a pending load by dropping both the timer and the event subscription, so neither the
     * timeout nor a late timeline event reaches the view. The loader is then hidden and the
     * execute button re-enabled.
     */
    override fun abortRequest() {
        timeoutTimer.cancel()
        unSubscribe(Event.VIDEO_TIMELINE_UPDATED)
        ifViewAttached {
            it.showLoader(false)
            it.enableExecuteButton(true)
        }
    }

    /**
     * Applying api to get video timeline
     * @param intervalFromInMs - interval from in unix format
     * @param intervalToInMs - interval to in unix format
     */
    override fun loadPlayback(unit: UnitModel, intervalFromInMs: Long, intervalToInMs: Long, selectedId: Int) {
        // Integer division truncates, so 1,700,999 ms becomes 1700 s; these seconds values go into
        // the request and are later compared with the timeline bounds.
        val intervalFromInSeconds = intervalFromInMs / 1000
        val intervalToInSeconds = intervalToInMs / 1000

        loadPlayback.params(
                unit.id,
                intervalFromInSeconds,
                intervalToInSeconds,
                selectedId)
                .execute {
                    // A failed start request shows the error at once, without starting the timer
                    // or subscribing.
                    it.either({
                        ifViewAttached {
                            it.playBackError()
                        }
                        postIsVideoPlaybackResolved(false)
                    }) { _ ->
                        ifViewAttached { view ->
                            timeoutTimer.start()
                            subscribe(Event.VIDEO_TIMELINE_UPDATED) {
                                timeoutTimer.cancel()
                                val videoTimeline = getUnitWithState
                                        .getVideoUnitForMap()?.videoTimeline
                                val timelineSegments = videoTimeline
                                        ?.timelineSegments

                                if (videoTimeline == null ||
                                        timelineSegments == null ||
                                        timelineSegments.isEmpty()
                                ) {
                                    view.playBackError()
                                    postIsVideoPlaybackResolved(false)
                                } else {
                                    // The requested interval must lie fully inside the timeline.
                                    // For a timeline of 1000..5000 s, a request of 1200..4800
                                    // passes, while 900..4800 or 1200..5100 ends in playBackError.
                                    if (intervalFromInSeconds >= videoTimeline.startTime) {
                                        if (intervalToInSeconds <= videoTimeline.endTime) {
                                            val cutVideoTimeline = cutExtraVideoPlayback(videoTimeline, intervalFromInSeconds, intervalToInSeconds)
                                            val cutVideoTimelineSegments = cutVideoTimeline.timelineSegments
                                            // Trimming leaves no segments when none overlap the
                                            // requested interval, and that is treated as an error
                                            // too.
                                            if (cutVideoTimelineSegments == null || cutVideoTimelineSegments.isEmpty()) {
                                                view.playBackError()
                                                postIsVideoPlaybackResolved(false)
                                            } else {
                                                // The trimmed timeline is built without a time zone,
                                                // so it takes the one from the session's server
                                                // time.
                                                cutVideoTimeline.timeZone = sessionRepository.serverTimeWithZone.timeZone
                                                view.playBackOk(cutVideoTimeline)
                                                postIsVideoPlaybackResolved(true)
                                            }
                                        } else {
                                            view.playBackError()
                                            postIsVideoPlaybackResolved(false)
                                        }
                                    } else {
                                        view.playBackError()
                                        postIsVideoPlaybackResolved(false)
                                    }
                                }
                                // Unsubscribing after handling means the handler runs for only one
                                // event per load.
                                unSubscribe(Event.VIDEO_TIMELINE_UPDATED)
                            }
                        }
                    }
                }
    }

    /**
     * Sends an analytics event whose value is "true" or "false"; the result of the call is
     * ignored.
     */
    private fun postIsVideoPlaybackResolved(value: Boolean) {
        analyticsPostEvent.params(AnalyticsEvent("video_playback", "is_video_playback_resolved", value.toString()))
                .execute {}
    }

    /**
     * Builds a new timeline spanning exactly the requested interval, keeping only segments that
     * overlap it and clipping them to its edges. With an interval of 100..200, a segment 50..120
     * becomes 100..120 and 190..250 becomes 190..200. Segments 80..100 and 200..300 are dropped
     * because the comparisons are strict, so a segment that only touches an edge is excluded.
     * updateTime is copied over, and the input timeline's list is not modified.
     */
    private fun cutExtraVideoPlayback(videoTimeline: VideoTimelineDomain, intervalFromInSeconds: Long, intervalToInSeconds: Long): VideoTimelineDomain {
        val timelineSegments = ArrayList<TimelineSegmentDomain>()
        videoTimeline.timelineSegments.forEach {
            if (it.endTime > intervalFromInSeconds && it.startTime < intervalToInSeconds) {
                val segmentStartTime: Long = if (it.startTime <= intervalFromInSeconds)
                    intervalFromInSeconds
                else it.startTime
                val segmentEndTime: Long = if (it.endTime >= intervalToInSeconds)
                    intervalToInSeconds
                else it.endTime
                timelineSegments.add(TimelineSegmentDomain(startTime = segmentStartTime, endTime = segmentEndTime))
            }
        }
        return VideoTimelineDomain(updateTime = videoTimeline.updateTime, startTime = intervalFromInSeconds,
                endTime = intervalToInSeconds, timelineSegments = timelineSegments)
    }

}
