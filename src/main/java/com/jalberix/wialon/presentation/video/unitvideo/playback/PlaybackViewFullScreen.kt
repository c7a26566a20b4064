/*
 * A full-screen video player that asks the injected interactor for a stream link for a unit,
 * channel and start time, then plays that link in its VideoView. getLinkAndStart sets LOADING and
 * shows the progress indicator. On success it installs the link and listeners, and the prepared
 * listener starts playback, hides progress, sets RUNNING and calls onStart. stopStream clears the
 * listeners, URI, link and progress and sets STOPPED. A playback error calls stopStream and then
 * repeats the whole request from the saved start time.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalberix.wialon.App
import com.jalberix.wialon.databinding.ViewPlaybackFullScreenBinding
import com.jalberix.wialon.di.component.ViewComponent
import com.jalberix.wialon.domain.interactor.video.GetStreamLinkFromDevice
import com.jalberix.wialon.presentation.support.fitVideoCenterInside
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.visible
import javax.inject.Inject

class PlaybackViewFullScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Built on first access, which is the inject call in init, from the application-wide
     * component.
     */
    val component: ViewComponent by lazy {
        App[context].component.createViewComponent().build()
    }

    var binding: ViewPlaybackFullScreenBinding

    @Inject
    lateinit var getStreamLinkFromDevice: GetStreamLinkFromDevice

    var state: StreamState

    var chId: Int? = null

    enum class StreamState {
        RUNNING,
        STOPPED,
        LOADING,
    }

    var streamLink: String? = null
        private set

    private var timeToStart: Long? = null

    /**
     * Injection runs here, before any public call, because getStreamLinkFromDevice is lateinit and
     * getLinkAndStart uses it immediately.
     */
    init {
        binding = ViewPlaybackFullScreenBinding.inflate(LayoutInflater.from(context), this, true)
        component.inject(this)
        state = StreamState.STOPPED
    }


    fun stopStream() {
        // Clearing the error listener first detaches the retry handler installed by
        // getLinkAndStart, so a later error on this view does not restart the stream.
        binding.videoView.setOnErrorListener(null)
        binding.videoView.setVideoURI(null)
        binding.videoView.stopPlayback()
        toggleProgress(false)
        streamLink = null
        state = StreamState.STOPPED
    }

    fun getLinkAndStart(startTime: Long, unitId: Long, channelId: Int, onError: (String) -> Unit, onStart: () -> Unit) {
        chId = channelId
        timeToStart = startTime
        state = StreamState.LOADING
        toggleProgress(true)
        getStreamLinkFromDevice.params(startTime, unitId, channelId).execute { either ->
            either.either({ failure ->
                stopStream()
                onError(context.getString(2131755343))
            }, { link ->
                if (state != StreamState.STOPPED) {
                    streamLink = link
                    val vv = binding.videoView
                    vv.setVideoURI(Uri.parse(streamLink))
                    vv.setOnPreparedListener { mp ->
                        fitVideoCenterInside(vv, mp)
                        vv.start()
                        toggleProgress(false)
                        state = StreamState.RUNNING
                        onStart()
                    }

                    // On playback error, request a fresh link and restart from the same time
                    vv.setOnErrorListener { _, _, _ ->
                        stopStream()
                        // timeToStart holds the startTime of the call that installed this
                        // listener, so the new request starts from the same position.
                        getLinkAndStart(timeToStart!!, unitId, channelId, onError, onStart)
                        // Returning true marks the error as handled, so VideoView skips its own
                        // default error handling.
                        true
                    }
                }
            })
        }
    }

    private fun toggleProgress(show: Boolean) {
        if (show) binding.progress.visible() else binding.progress.invisible()
    }

    /**
     * True before the first start and after stopStream, including the stop done on a failed
     * request.
     */
    fun isStopped() = state == StreamState.STOPPED
}
