/*
 * Binds each StreamCamera to a StreamingView cell and gives the cell a title and a
 * GestureDetector. Single taps go to the view's own onClick with the camera and unit ids. Double
 * taps go to onFullScreen. Recycling a cell stops its stream. DiffUtil matches cameras by id, so a
 * changed camera rebinds its existing cell.
 */
package com.jalberix.wialon.presentation.video.unitvideo.livestream

import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ItemStreamVideoBinding
import com.jalberix.wialon.domain.entities.video.StreamCamera
import com.jalberix.wialon.presentation.model.UnitModel

/**
 * The live stream grid: one StreamingView per shown camera of the unit. A tap starts or stops the
 * camera's stream, a double tap opens it full screen with the link it is playing (null when it is
 * not playing).
 */
class StreamsAdapter(
    private val onError: (String) -> Unit,
    val unit: UnitModel,
    private val onFullScreen: (streamLink: String?, unitId: Long, channelId: Int, title: String) -> Unit
) : ListAdapter<StreamCamera, StreamsAdapter.ViewHolder>(DIFF) {

    /**
     * The binding may be null later, but it must be non-null here because the root is read with
     * !!.
     */
    inner class ViewHolder(var itemBinding: ItemStreamVideoBinding?) :
        RecyclerView.ViewHolder(itemBinding!!.root) {

        fun bind(camera: StreamCamera) {
            // With the binding gone, bind does nothing.
            val streamView = itemBinding?.streamView ?: return
            val title = camera.name.ifBlank {
                streamView.context.getString(R.string.camera) + " " + camera.id
            }
            streamView.setStreamName(title)
            // Each bind makes a new detector, and the touch listener below replaces the previous
            // one, so a reused cell only acts for its current camera.
            val detector = GestureDetector(streamView.context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    streamView.onClick(camera.id, unit.id, onError)
                    return true
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    onFullScreen(streamView.streamLink, unit.id, camera.id, title)
                    return true
                }

                // Returning true from onDown lets the detector receive the rest of the gesture.
                override fun onDown(e: MotionEvent): Boolean = true
            })
            // Because onDown returns true, the detector takes every gesture from its first touch.
            streamView.setOnTouchListener { _, event -> detector.onTouchEvent(event) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemStreamVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * A cell that leaves the window stops its stream, so hidden cells do not keep playing.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Works only while the binding is present; a null binding or view skips the stop.
        holder.itemBinding?.streamView?.stopStreamManually()
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<StreamCamera>() {
            // Two cameras are the same item when their ids match; equals decides whether the cell
            // needs rebinding.
            override fun areItemsTheSame(oldItem: StreamCamera, newItem: StreamCamera) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: StreamCamera, newItem: StreamCamera) = oldItem == newItem
        }
    }
}
