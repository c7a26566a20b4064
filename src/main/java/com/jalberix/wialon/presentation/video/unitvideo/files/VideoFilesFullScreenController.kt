/*
 * Plays one recorded file in a VideoView beside a timeline with a single segment spanning the
 * file, plus an optional map child controller. During playback the timeline asks the presenter for
 * the unit's position at each step. The answer comes back through onUpdateUnit and moves the map
 * marker. Dragging the timeline seeks the video. The play/pause state and map visibility are
 * mirrored into args so the Bundle constructor restores them. Once the video is prepared it seeks
 * to the stored progress and starts only if not stopped.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.RouterTransaction
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerFullscreenVideoFilesBinding
import com.jalberix.wialon.domain.entities.TimelineSegmentDomain
import com.jalberix.wialon.domain.entities.VideoTimelineDomain
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.map.base.BaseMapController
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.VideoFilesModel
import com.jalberix.wialon.presentation.support.fitVideoCenterInside
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.visible

/**
 * One recorded file full screen, started at the progress (seconds) the preview had reached, with
 * the unit's position on the map following the playback time.
 */
class VideoFilesFullScreenController(
    private val file: VideoFilesModel,
    private val unit: UnitModel,
    private var isMapVisible: Boolean,
    private val progress: Int,
    private var isStopped: Boolean
) : BaseViewStateController<VideoFilesFullScreenContract.ContractView,
        VideoFilesFullScreenContract.Presenter, VideoFilesFullScreenState>(),
    VideoFilesFullScreenContract.ContractView {

    private lateinit var binding: ControllerFullscreenVideoFilesBinding
    /**
     * Set only once the map is shown. It stays set after hideMap, so position updates still reach
     * the map.
     */
    private var unitMapController: BaseMapController? = null

    /**
     * Every constructor value goes into args. isMapVisible and isStopped are rewritten there on
     * each change, so a recreated screen resumes in the same state.
     */
    init {
        args.putParcelable(KEY_FILE, file)
        args.putParcelable(KEY_UNIT, unit)
        args.putBoolean(KEY_IS_MAP_VISIBLE, isMapVisible)
        args.putInt(KEY_PROGRESS, progress)
        args.putBoolean(KEY_IS_STOPPED, isStopped)
    }

    /**
     * Rebuilds from args. Missing booleans and ints read as false and 0.
     */
    constructor(args: Bundle) : this(
        args.getParcelable<Parcelable>(KEY_FILE) as VideoFilesModel,
        args.getParcelable<Parcelable>(KEY_UNIT) as UnitModel,
        args.getBoolean(KEY_IS_MAP_VISIBLE),
        args.getInt(KEY_PROGRESS),
        args.getBoolean(KEY_IS_STOPPED)
    )

    override fun createPresenter(): VideoFilesFullScreenContract.Presenter = component.getVideoFilesFullScreenPresenter()

    override fun createViewState(): VideoFilesFullScreenState = VideoFilesFullScreenState()

    /**
     * Only a fresh view state records the file's URL. A restored one keeps what it held.
     */
    override fun onNewViewStateInstance() {
        viewState?.setFilePath(file.url)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerFullscreenVideoFilesBinding.inflate(inflater, container, false)
        // The title is the channel's camera name from the unit's settings. When the channel is not
        // listed, it is the camera word and the channel number.
        binding.toolbar.title = unit.videoSettings.cameras.firstOrNull { it.id == file.channel }
            ?.getValidName(binding.root.context)
            ?: (binding.root.context.getString(R.string.camera) + " " + file.channel)
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        binding.closeIcon.setOnClickListener { activity?.onBackPressed() }
        // Saving and cutting belong to the playback screen; a file is only watched here.
        binding.saveIcon.gone()
        binding.cutIcon.gone()

        // The timeline covers exactly the file. An eventTime of 1000 s with a duration of 60 runs
        // from 1000 to 1060 as one segment, shown in the unit's server time zone.
        binding.timelineView.setData(
            VideoTimelineDomain(
                updateTime = file.eventTime,
                startTime = file.eventTime,
                endTime = file.eventTime + file.duration,
                timelineSegments = listOf(TimelineSegmentDomain(startTime = file.eventTime, endTime = file.eventTime + file.duration))
            ).apply { timeZone = unit.serverTimeZone }
        )
        // Each playback step passes the timeline time to the presenter, whose answer arrives in
        // onUpdateUnit.
        binding.timelineView.onPlaybackStepListener = { presenter.getPositionForVideo(it) }
        // Converts timeline seconds to a video offset in ms, so a drag to eventTime + 12 seeks to
        // 12000. The timeline resumes moving only while playing.
        binding.timelineView.onStopDragListener = { time ->
            binding.videoView.seekTo(((time - file.eventTime) * 1000).toInt())
            if (!isStopped) binding.timelineView.startMoving()
        }
        // When the timeline ends, the play button returns and isStopped becomes true.
        binding.timelineView.onTimelineFinishListener = { togglePlayButton(true) }

        binding.playIcon.setOnClickListener {
            binding.videoView.start()
            binding.timelineView.startMoving()
            togglePlayButton(false)
        }
        binding.pauseIcon.setOnClickListener {
            binding.videoView.pause()
            binding.timelineView.stopMoving()
            togglePlayButton(true)
        }
        binding.mapIcon.setOnClickListener { if (isMapVisible) hideMap() else showMap() }
        binding.mapClose.setOnClickListener { hideMap() }

        // The spinner stays until the player is prepared.
        binding.progress.visible()
        binding.videoView.setVideoURI(Uri.parse(file.url))
        // Seeking and starting wait for this callback. Progress is in seconds, so 12 seeks the
        // video to 12000 ms.
        binding.videoView.setOnPreparedListener { mp ->
            binding.videoView.fitVideoCenterInside(mp)
            binding.progress.gone()
            binding.videoView.seekTo(progressMs())
            binding.timelineView.jumpToAndGetTime(progress)
            if (!isStopped) {
                binding.videoView.start()
                binding.timelineView.startMoving()
            }
        }
        // Sets the buttons and writes isStopped to args before the video is ready.
        togglePlayButton(isStopped)
        // Applies the stored map state. showMap also requests the current position.
        if (isMapVisible) showMap() else hideMap()
        return binding.root
    }

    /**
     * The stored progress is in seconds, so 12 gives 12000 ms for seekTo.
     */
    private fun progressMs(): Int = progress * 1000

    /**
     * True shows the play icon, meaning playback is stopped. The icons, isStopped and args all
     * change together here.
     */
    private fun togglePlayButton(isPlay: Boolean) {
        if (isPlay) {
            binding.pauseIcon.invisible()
            binding.playIcon.visible()
        } else {
            binding.pauseIcon.visible()
            binding.playIcon.invisible()
        }
        isStopped = isPlay
        args.putBoolean(KEY_IS_STOPPED, isStopped)
    }

    private fun showMap() {
        binding.mapBorder.visible()
        // setPopsLastView(false) keeps the map root in the router. The map is created only the
        // first time, later calls find it by tag, and hideMap only hides mapBorder.
        val childRouter = getChildRouter(binding.mapContainer).setPopsLastView(false)
        if (!childRouter.hasRootController()) {
            childRouter.setRoot(RouterTransaction.with(BaseMapController(false)).tag(TAG_MAP_CONTROLLER))
        }
        // as? gives null if the tagged controller is not a BaseMapController.
        unitMapController = childRouter.getControllerWithTag(TAG_MAP_CONTROLLER) as? BaseMapController
        isMapVisible = true
        args.putBoolean(KEY_IS_MAP_VISIBLE, true)
        // Requests the position for the timeline's current time, so the marker appears without
        // waiting for playback.
        presenter.getPositionForVideo(binding.timelineView.currentTimeSec)
    }

    private fun hideMap() {
        binding.mapBorder.gone()
        isMapVisible = false
        args.putBoolean(KEY_IS_MAP_VISIBLE, false)
    }

    override fun onUpdateUnit(unitModel: UnitModel) {
        // Ignored once the view is gone or when no position came back, so the last known position
        // stays.
        if (view == null || unitModel.position == null) return
        // Written into this screen's own unit, which is what the marker is built from.
        unit.position = unitModel.position
        unitMapController?.let { map ->
            map.createUnitMarker(unit, true)?.let { marker ->
                map.addUnitMarker(marker)
                // If createUnitMarker returns null, nothing is drawn or centred.
                map.centerOnUnitMarker(marker, true)
            }
        }
    }

    override fun onDestroyView(view: View) {
        // Stops the player before the view and its binding are torn down.
        binding.videoView.stopPlayback()
        super.onDestroyView(view)
    }

    companion object {
        private const val KEY_FILE = "file"
        private const val KEY_UNIT = "unit"
        private const val KEY_IS_MAP_VISIBLE = "is_map_visible"
        private const val KEY_PROGRESS = "progress"
        private const val KEY_IS_STOPPED = "is_stopped"
        private const val TAG_MAP_CONTROLLER = "VideoFilesFullScreenMapController"
    }
}
