/*
 * A ConstraintLayout that plays one camera channel's live video. A click toggles between starting
 * and stopping. Starting sets LOADING, asks GetStreamLinkFromDevice for a link and hands it to the
 * VideoView, whose prepared listener moves the state to RUNNING. Failed link requests are retried,
 * and playback errors either restart the stream or report an error, as set up in tryToStartStream.
 * stopStream resets the overlay, link and state to STOPPED.
 */
package com.jalberix.wialon.presentation.support.views.streaming

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalberix.wialon.App
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ViewStreamVideoBinding
import com.jalberix.wialon.di.component.ViewComponent
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.video.GetStreamLinkFromDevice
import com.jalberix.wialon.presentation.support.fitVideoCenterInside
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.visible
import javax.inject.Inject

class StreamingView @JvmOverloads constructor(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

	val component: ViewComponent by lazy {
		App.get(context).component.createViewComponent().build()
	}

	@Inject
	lateinit var getStreamLinkFromDevice: GetStreamLinkFromDevice

	@Inject
	lateinit var analyticsPostEvent: AnalyticsPostEvent

	var binding: ViewStreamVideoBinding

	/**
	 * Counts retries of the link request and is reset only after the final failure.
	 */
	private var startAttempts = 0
	private val maxStartAttempts = 3
	var state: StreamState
	var chId: Int? = null
	var streamLink: String? = null

	init {
		binding = ViewStreamVideoBinding.inflate(LayoutInflater.from(context), this, true)
		// Building the lazy component here fills the @Inject fields, so they are usable as soon as
		// the view is constructed.
		component.inject(this)
		state = StreamState.STOPPED
	}

	/**
	 * LOADING is ignored, so taps during a pending request or player preparation do not start a
	 * second request.
	 */
	fun onClick(channelId: Int, unitId: Long, onError: (String) -> Unit) {
		when (state) {
			StreamState.STOPPED -> tryToStartStream(unitId, channelId, onError)
			StreamState.RUNNING -> stopStream()
			else -> {}
		}
	}

	/**
	 * Throws if either id is null, because of the non-null assertions.
	 */
	fun startStream(unitId: Long?, channelId: Int?, onError: (String) -> Unit) {
		tryToStartStream(unitId!!, channelId!!, onError)
	}

	/**
	 * Treats the loading phase as running, before the player reports that it is playing.
	 */
	fun isVideoRunning(): Boolean = binding.videoView.isPlaying || state == StreamState.LOADING

	/**
	 * The error listener is cleared first, so teardown cannot re-enter the restart logic installed
	 * in tryToStartStream.
	 */
	fun stopStreamManually() {
		binding.videoView.setOnErrorListener(null)
		binding.videoView.setVideoURI(null)
		stopStream()
	}

	fun setStreamName(title: String) {
		binding.camNameTextView.text = title
	}

	private fun tryToStartStream(unitId: Long, channelId: Int, onError: (String) -> Unit) {
		chId = channelId
		state = StreamState.LOADING    //loading process
		binding.progressBar.visible()
		binding.playButtonOverlay.gone()

		// The success branch skips the link when stopStream ran while the request was pending.
		getStreamLinkFromDevice.params(unitId = unitId, channelId = channelId).execute { result ->
			result.either(
					{
						// The counter is read before it is incremented, so with a maximum of 3,
						// failures at counts 0, 1 and 2 retry, and the fourth failure stops the
						// stream and reports an error.
						if (startAttempts < maxStartAttempts) {
							tryToStartStream(unitId, channelId, onError)
							startAttempts++
						} else {
							stopStream()
							onError(context.getString(R.string.video_stream_is_not_available))
							analyticsPostEvent.params(AnalyticsEvent("video_stream", "is_video_stream_started", "false")).execute {}
							//sends metric
							startAttempts = 0
						}
					},
					{ link ->
						if (state != StreamState.STOPPED) {
							streamLink = link
							// A playback error after the stream was running stops and requests a fresh
							// link; an error before the player is prepared is reported instead.
							binding.videoView.setOnErrorListener { _, _, _ -> //try start again
								val wasRunning = state == StreamState.RUNNING
								stopStream()
								if (wasRunning) tryToStartStream(unitId, channelId, onError)
								else onError(context.getString(R.string.video_stream_is_not_available))
								true
							}
							startVideoUriStreaming(binding.videoView, link)  //video start
							analyticsPostEvent.params(AnalyticsEvent("video_stream", "is_video_stream_started", "true")).execute {}
						}
					})
		}
	}

	private fun hideProgressAndPlay() {
		binding.progressBar.invisible()
		binding.playButtonOverlay.gone()
	}

	private fun startVideoUriStreaming(videoView: VideoView, link: String) {
		videoView.setVideoURI(Uri.parse(link))
		// Until this fires the state stays LOADING, so the error listener reports an error instead
		// of retrying.
		videoView.setOnPreparedListener { mp ->
			videoView.fitVideoCenterInside(mp)
			hideProgressAndPlay()
			state = StreamState.RUNNING   //end of loading
			videoView.start()
		}
	}

	/**
	 * Also used after the final failed retry and on playback errors, so the UI always returns to
	 * the play overlay.
	 */
	private fun stopStream() {
		binding.videoView.stopPlayback()
		binding.playButtonOverlay.visible()
		binding.progressBar.invisible()
		streamLink = null
		state = StreamState.STOPPED
	}

	/**
	 * LOADING covers both the link request and the player's preparation.
	 */
	enum class StreamState {
		RUNNING,
		STOPPED,
		LOADING
	}
}
