/*
 * Shows one video player view per VideoFilesModel in a RecyclerView and reports when every item's
 * video has finished preparing. Binding a row names the stream, wires a double tap to full screen
 * and starts preparing its url. Each prepare callback, success or failure, adds an entry to
 * preparedItems through videoPreparing, which fires onVideoPrepared once the entry count matches
 * items. submitList resets both lists. The holder's play, seekTo, pause and stop delegate to the
 * row's view, and detaching a row stops its stream.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ItemVideoFilesViewBinding
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.VideoFilesModel
import com.jalberix.wialon.presentation.support.getColor
import com.jalberix.wialon.presentation.support.views.videofiles.VideoFilesView

class VideoFilesAdapter(
    val unit: UnitModel,
    private val onFullScreen: (VideoFilesModel) -> Unit,
    private val onVideoPrepared: (Int, Long) -> Unit,
    private val onStreamError: ((String) -> Unit)
) :
    RecyclerView.Adapter<VideoFilesAdapter.ViewHolder>() {
    /**
     * Holds (channel, duration) pairs from prepare callbacks, in arrival order; only its size
     * relative to items decides when onVideoPrepared fires.
     */
    var preparedItems: MutableList<Pair<Int, Int>> = mutableListOf()
    var items: MutableList<VideoFilesModel> = mutableListOf()

    inner class ViewHolder(var itemBinding: ItemVideoFilesViewBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(videoFilesModel: VideoFilesModel, position: Int) {
            val videoFilesView = itemBinding.videoFilesView
            val gDetector: GestureDetector
            gDetector = GestureDetector(
                itemBinding.root.context,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        // The view is put into LOADING and told its channel before the model goes
                        // to onFullScreen.
                        itemBinding.videoFilesView.state = VideoFilesView.VideoFilesState.LOADING
                        itemBinding.videoFilesView.chId = videoFilesModel.channel
                        onFullScreen(videoFilesModel)
                        return super.onDoubleTap(e)
                    }

                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        return super.onSingleTapConfirmed(e)
                    }

                    // Returning true on the down event makes the touch listener consume it, so the
                    // view keeps receiving the rest of the gesture and the detector can recognise
                    // a double tap.
                    override fun onDown(e: MotionEvent): Boolean {
                        return true
                    }
                })

            itemBinding.videoFilesView.setOnTouchListener { _, event ->
                return@setOnTouchListener gDetector.onTouchEvent(event)
            }

            // Uses the valid name of the first configured camera whose id equals the channel; with
            // no settings, no cameras or no match, channel 3 becomes the camera string followed by
            // " 3".
            val chName = unit.videoSettings?.cameras?.firstOrNull {
                it.id == videoFilesModel.channel
            }
                ?.getValidName(videoFilesView.context)
                ?: (videoFilesView.context.getString(R.string.camera) + " " + videoFilesModel.channel)

            videoFilesView.setStreamName(chName)

            // The first callback gets the prepared duration; the second takes the other path, and
            // both paint the background black.
            itemBinding.videoFilesView.prepare(
                videoFilesModel.url,
                {
                    itemBinding.videoFilesView.setBackgroundColor(
                        getColor(
                            videoFilesView.context,
                            R.color.black_main
                        )
                    )
                    videoPreparing(videoFilesModel.channel, it)
                },
                {
                    itemBinding.videoFilesView.setBackgroundColor(
                        getColor(
                            videoFilesView.context,
                            R.color.black_main
                        )
                    )
                    // A preparation on this path still counts, with duration 0, so the prepared
                    // count can reach the item count.
                    videoPreparing(videoFilesModel.channel, 0)
                },
            )
        }

        fun play(obj: VideoFilesModel) {
            with(itemBinding.videoFilesView) {
                play(obj.channel, obj.url) {
                    onStreamError.invoke(it)
                }
            }
        }

        // The completion callback receives camId rather than the seek time, so the caller can tell
        // which camera finished seeking.
        fun seekTo(time: Int, camId: Int, onSeekComplete: (Int) -> Unit) {
            with(itemBinding.videoFilesView) {
                seekTo(time) {
                    onSeekComplete.invoke(camId)
                }
            }
        }

        fun pause() {
            itemBinding.videoFilesView.pauseStream()
        }

        fun stop() {
            pause()
            // Stopping pauses and then seeks to time 1, passing -1 as camId and ignoring
            // completion.
            seekTo(1, -1) {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemVideoFilesViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int = items.size

    fun submitList(list: List<VideoFilesModel>) {
        (this.items).apply {
            clear()
            addAll(list)
        }
        // Clearing the entries keeps callbacks counted against the old list from completing the
        // count for the new one.
        preparedItems.clear()
        notifyDataSetChanged()
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        with(holder.itemBinding.videoFilesView) {
            // A row scrolled off screen stops its stream rather than only pausing it.
            stopStreamManually()
        }
    }

    // Once every item is prepared, reports the channel with the longest duration.
    private fun videoPreparing(channel: Int, duration: Int) {
        // Each prepare callback appends one entry; submitList clears the entries of earlier lists.
        preparedItems.add(Pair(channel, duration))
        // Example: three items prepared as (1,120), (2,0), (3,300) sort to (3,300) first, so
        // onVideoPrepared gets channel 3 and 300L; on equal durations the stable sort keeps the
        // earliest appended pair.
        if (preparedItems.size == items.size) {
            val maxDuration = preparedItems.sortedByDescending {
                it.second
            }.first()
            onVideoPrepared.invoke(maxDuration.first, maxDuration.second.toLong())
        }
    }
}
