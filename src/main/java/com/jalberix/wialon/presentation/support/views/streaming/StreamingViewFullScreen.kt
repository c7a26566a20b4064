/*
 * Plays a device video stream full screen in a VideoView, with a progress indicator while a link
 * is fetched or the player prepares. getLinkAndStart asks the injected use case for a link and
 * hands it to startStream, which attaches prepared and error listeners to the player; stopStream
 * tears all of this down. The shared state field links these callbacks: it tells a link that
 * arrives after a stop to be dropped, and tells the error listener whether to retry or report.
 * Each fetch outcome is posted as an analytics event.
 */
package com.jalberix.wialon.presentation.support.views.streaming

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalberix.wialon.App
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ViewStreamFullScreenBinding
import com.jalberix.wialon.di.component.ViewComponent
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.video.GetStreamLinkFromDevice
import com.jalberix.wialon.presentation.support.fitVideoCenterInside
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.visible
import javax.inject.Inject

class StreamingViewFullScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    @Inject
    lateinit var getStreamLinkFromDevice: GetStreamLinkFromDevice
    @Inject
    lateinit var analyticsPostEvent: AnalyticsPostEvent

    lateinit var binding: ViewStreamFullScreenBinding

    /**
     * Goes from STOPPED to LOADING in getLinkAndStart, from LOADING to RUNNING once the player is
     * prepared, and back to STOPPED from stopStream.
     */
    var state =  StreamState.STOPPED

    var streamLink: String? = null
        private set

    /**
     * Built lazily on first access, which happens in init during injection.
     */
    val component: ViewComponent by lazy {
        App[context].component
                .createViewComponent()
                .build()
    }

    var chId: Int? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewStreamFullScreenBinding.inflate(inflater, this, true)
        // Injection must run here, before any fetch or analytics call, because those fields are
        // lateinit.
        component.inject(this)
        state = StreamState.STOPPED
    }

    fun stopStream() {
        // The error listener is detached first, so a stopped stream cannot trigger a retry or an
        // error report.
        binding.videoView.setOnErrorListener(null)
        binding.videoView.setVideoURI(null)
        binding.videoView.stopPlayback()
        toggleProgress(false)
        streamLink = null
        // A fetch still in progress sees STOPPED when it returns and discards its link.
        state = StreamState.STOPPED
    }

    /**
     * State is not set here. It stays as the caller left it, which is LOADING when called from
     * getLinkAndStart, until the player is prepared.
     */
    fun startStream(streamLink: String, unitId: Long?, channelId: Int?, onError: (String) -> Unit) {
        this.streamLink = streamLink

        val videoView = binding.videoView
        videoView.setVideoURI(Uri.parse(streamLink))
        videoView.setOnPreparedListener {
            fitVideoCenterInside(videoView, it)
            videoView.start()
            toggleProgress(false)
            // From now on, a playback error counts as a retry case rather than a failed fetched
            // link.
            state = StreamState.RUNNING
        }
        // On a playback error, fetch a fresh link and restart the stream; a link fetched by
        // getLinkAndStart that fails before the player is prepared is reported to the caller.
        videoView.setOnErrorListener { _, _, _ ->
            val isFetchedLink = state == StreamState.LOADING
            stopStream()
            if (isFetchedLink) {
                onError(context.getString(R.string.video_stream_is_not_available))
                return@setOnErrorListener true
            }
            // The ids passed to startStream must be non-null when an error can occur, or this
            // throws.
            getLinkAndStart(unitId!!, channelId!!, onError)
            true
        }
    }

    fun getLinkAndStart(unitId: Long, channelId: Int, onError: (String) -> Unit) {
        // Keeps the channel of the latest request readable from outside the view.
        chId = channelId
        state =  StreamState.LOADING
        toggleProgress(true)
        getStreamLinkFromDevice
                .params(unitId = unitId, channelId = channelId)
                .execute {
                    // The first lambda handles a failed fetch. It stops the view, gives the caller
                    // the not-available message and posts a false start event.
                    it.either(
                            {
                                stopStream()
                                onError(context.getString(R.string.video_stream_is_not_available))
                                analyticsPostEvent.params(
                                        AnalyticsEvent(
                                                "video_stream",
                                                "is_video_stream_started",
                                                "false"
                                        )
                                )
                                        .execute {}
                            },
                            {
                                // A stop during the fetch leaves state STOPPED, so the link is
                                // ignored and no start event is sent.
                                if (state !=  StreamState.STOPPED) {
                                    startStream(it, unitId, channelId, onError)
                                    analyticsPostEvent.params(
                                            AnalyticsEvent(
                                                    "video_stream",
                                                    "is_video_stream_started",
                                                    "true"
                                            )
                                    )
                                            .execute {}
                                }
                            }
                    )
                }
    }

    private fun toggleProgress(show: Boolean) {
        when (show) {
            true -> visible(binding.progress)
            else -> invisible(binding.progress)
        }
    }

    fun isStopped() = state ==  StreamState.STOPPED


    enum class StreamState{RUNNING, STOPPED, LOADING}
}
