/*
 * A ConstraintLayout that plays one video link in an inflated VideoView and tracks its own
 * playback state, which decides what play, prepare and seekTo do. prepare loads a link while
 * stopped and reports the duration once the MediaPlayer is ready; play then starts or resumes it,
 * and seekTo moves it. The MediaPlayer from the prepared listener is kept so later seeks can reach
 * it. stopStream clears the stored link, returns to STOPPED and cancels job, and errors are passed
 * to the caller's callbacks.
 */
package com.jalberix.wialon.presentation.support.views.videofiles

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalberix.wialon.databinding.ViewStreamVideoBinding
import com.jalberix.wialon.e
import com.jalberix.wialon.presentation.support.fitVideoCenterInside
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.visible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class VideoFilesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * play only starts from STOPPED or PAUSED; RUNNING and LOADING make play and prepare do
     * nothing.
     */
    enum class VideoFilesState {
        RUNNING,
        STOPPED,
        LOADING,
        PAUSED
    }

    /**
     * Compared with the next link in tryToStartStream to skip reloading the same URI; stopStream
     * sets it to null so the next play reloads.
     */
    var streamLink: String? = null
    var chId: Int? = null
    /**
     * Not set in this class; stopStream and the completion listener cancel whatever is stored
     * here.
     */
    var job: Deferred<Unit>? = null
    var state = VideoFilesState.STOPPED
    /**
     * Null until a video is prepared, so seeks while PAUSED or RUNNING do nothing before that.
     */
    var mediaPlayer: MediaPlayer? = null
    var binding: ViewStreamVideoBinding

    init {
        binding = ViewStreamVideoBinding.inflate(LayoutInflater.from(context), this, true)
        binding.playButton.gone()
        binding.progressBar.invisible()
    }

    fun play(channelId: Int, streamLink: String?, onError: (String) -> Unit) {
        when (state) {
            VideoFilesState.STOPPED -> tryToStartStream(streamLink, channelId, onError)
            VideoFilesState.PAUSED -> tryToStartStream(streamLink, channelId, onError)
            VideoFilesState.RUNNING -> {
            }
            VideoFilesState.LOADING -> {
            }
        }
    }

    // Repeats the action every repeatMillis while the scope is active; runs it once if repeatMillis isn't positive.
    fun CoroutineScope.launchPeriodicAsync(repeatMillis: Long, action: () -> Unit) =
        this.async {
            // With repeatMillis 1000 the action runs at about 0, 1000 and 2000 ms until the scope
            // is cancelled; with 0 it runs once.
            if (repeatMillis > 0) {
                while (isActive) {
                    action()
                    delay(repeatMillis)
                }
            } else {
                action()
            }
        }

    fun stopStreamManually() {
        // The error listener is removed first so errors raised while tearing down don't reach the
        // onError set in tryToStartStream.
        binding.videoView.setOnErrorListener(null)
        binding.videoView.setVideoURI(null)
        stopStream()
    }

    fun pauseStream() {
        binding.videoView.pause()
        // The next play resumes through tryToStartStream; with the same link the URI is not set
        // again, so the position is kept.
        state = VideoFilesState.PAUSED
    }

    fun setStreamName(title: String) {
        binding.camNameTextView.text = title
    }

    /**
     * Takes seconds and seeks in milliseconds, so 90 becomes 90000. When stopped, it loads
     * streamLink and seeks once prepared, calling onSeekComplete after the seek; with no link, it
     * calls onSeekComplete at once. IllegalStateException from the player is printed and
     * swallowed.
     */
    fun seekTo(timeInSec: Int, onSeekComplete: () -> Unit) {
        try {
            when (state) {
                VideoFilesState.STOPPED -> {
                    val link = streamLink ?: return onSeekComplete()
                    binding.videoView.setVideoURI(Uri.parse(link))
                    binding.videoView.setOnPreparedListener {
                        binding.videoView.fitVideoCenterInside(it)
                        mediaPlayer = it
                        hideProgressAndPlay()
                        mediaPlayer!!.seekTo(timeInSec * 1000)
                        mediaPlayer!!.setOnSeekCompleteListener { onSeekComplete() }
                    }
                }
                VideoFilesState.PAUSED -> {
                    mediaPlayer?.seekTo(timeInSec * 1000)
                }
                VideoFilesState.RUNNING -> {
                    mediaPlayer?.seekTo(timeInSec * 1000)
                }
                VideoFilesState.LOADING -> {
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    private fun tryToStartStream(streamLink: String?, channelId: Int, onError: (String) -> Unit) {
        chId = channelId
        state = VideoFilesState.LOADING
        binding.playButtonOverlay?.gone()
        if (state != VideoFilesState.STOPPED) {
            // True when prepare or an earlier play already loaded this link, so the URI is reused.
            val isLinkLoaded = this.streamLink == streamLink
            this.streamLink = streamLink
            // The error code is passed on as a string after the stream stops; returning true marks
            // the error as handled by this listener.
            binding.videoView.setOnErrorListener { _, i, _ ->
                stopStream()
                onError(i.toString())
                true
            }
            if (!isLinkLoaded) binding.videoView.setVideoURI(Uri.parse(streamLink))
            // streamLink must be non-null here, or the !! throws.
            startVideoUriPlaying(binding.videoView, streamLink!!)
        }
    }

    private fun hideProgressAndPlay() {
        binding.progressBar.invisible()
        binding.playButtonOverlay.gone()
    }

    fun prepare(streamLink: String?, onPrepared: (Int) -> Unit, onVideoError: () -> Unit) {
        // Stored in every state, so a later play with the same link skips setVideoURI.
        this.streamLink = streamLink
        when (state) {
            VideoFilesState.STOPPED -> {
                binding.videoView.setVideoURI(Uri.parse(streamLink))
                binding.videoView.setOnPreparedListener {
                    binding.videoView.fitVideoCenterInside(it)
                    mediaPlayer = it
                    hideProgressAndPlay()
                    // Seeks to 1 ms, then reports the duration, which MediaPlayer gives in
                    // milliseconds.
                    mediaPlayer!!.seekTo(1)
                    onPrepared(mediaPlayer!!.duration)
                }
                binding.videoView.setOnErrorListener { _, _, _ ->
                    e("Could not play the video $streamLink")
                    onVideoError()
                    true
                }
            }
            VideoFilesState.RUNNING -> {
            }
            VideoFilesState.PAUSED -> {
            }
            VideoFilesState.LOADING -> {
            }
        }
    }

    private fun startVideoUriPlaying(videoView: VideoView, link: String) {
        hideProgressAndPlay()
        state = VideoFilesState.RUNNING
        videoView.start()
        // Completion sets STOPPED but keeps streamLink, so replaying the same link reuses the
        // loaded URI.
        videoView.setOnCompletionListener {
            state = VideoFilesState.STOPPED
            job?.cancel()
        }
    }

    private fun stopStream() {
        binding.videoView.stopPlayback()
        // The play overlay is shown again so the user can restart.
        binding.playButtonOverlay.visible()
        binding.progressBar.invisible()
        streamLink = null
        state = VideoFilesState.STOPPED
        job?.cancel()
    }

    fun isVideoRunning(): Boolean {
        // LOADING counts as running, so a stream that is still starting reads as busy.
        return binding.videoView.isPlaying || state == VideoFilesState.LOADING
    }
}
