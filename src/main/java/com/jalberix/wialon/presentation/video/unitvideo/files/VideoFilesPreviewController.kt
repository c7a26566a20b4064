/*
 * Shows a unit's recorded video files in a two-column grid, kept in step with a timeline view and
 * a small map of the unit's position. Play, pause, seek and timeline-end events go to each grid
 * ViewHolder that is bound at a position of filteredFiles. Each prepared video sets eventTime and
 * duration, which give the timeline range and the window the presenter is asked to load positions
 * for; timeline steps then request positions at each time. Camera and map visibility settings,
 * from the presenter or the settings dialog, filter the files and show or hide the map.
 * Constructor data, the filtered files and the background flag are written to args so the Bundle
 * constructor can rebuild the controller.
 */
package com.jalberix.wialon.presentation.video.unitvideo.files

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerVideoFilesPreviewBinding
import com.jalberix.wialon.domain.entities.TimelineSegmentDomain
import com.jalberix.wialon.domain.entities.VideoTimelineDomain
import com.jalberix.wialon.domain.entities.video.StreamCamera
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.map.base.BaseMapController
import com.jalberix.wialon.presentation.map.base.OnMapReadyListener
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.VideoFilesModel
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.visible
import com.jalberix.wialon.presentation.video.unitvideo.livestream.CamerasAndMapVisibilityController

/**
 * Acts as the presenter's view, receives map-ready callbacks from the child BaseMapController it
 * creates, and receives new settings from the CamerasAndMapVisibilityController it pushes.
 */
class VideoFilesPreviewController : BaseViewStateController<VideoFilesPreviewContract.ContractView,
        VideoFilesPreviewContract.Presenter,
        VideoFilesPreviewState>,
    VideoFilesPreviewContract.ContractView,
    OnMapReadyListener,
    CamerasAndMapVisibilityController.StreamSettingsUpdateListener {
    /**
     * Every argument is also written into args so that the Bundle constructor below can rebuild
     * the same controller later.
     */
    constructor(
        unit: UnitModel?,
        titleTime: String,
        files: List<VideoFilesModel>
    ) : super() {
        this.unit = unit
        this.titleTime = titleTime
        this.files = files
        args.putParcelable(KEY_UNIT, unit)
        args.putString(KEY_TITLE_TIME, titleTime)
        args.putParcelableArray(KEY_FILES, files.toTypedArray())
        isStopped = args.getBoolean(KEY_IS_STOPPED, true)
    }

    /**
     * Delegates to the main constructor, so a missing title or files array throws on the `!!`. It
     * then restores the filtered list, which is empty if none was saved, and the background flag.
     */
    constructor(args: Bundle) : this(
        unit = args.getParcelable<Parcelable>(KEY_UNIT) as? UnitModel,
        titleTime = args.getString(KEY_TITLE_TIME)!!,
        files = args.getParcelableArray(KEY_FILES)!!.map { it as VideoFilesModel }

        ) {
        filteredFiles = args.getParcelableArray(KEY_FILTERED_FILES)?.map { it as VideoFilesModel }.orEmpty()
        isInBackground = args.getBoolean(KEY_IS_IN_BACKGROUND, false)
    }

    override fun isVisible(visible: Boolean) {
        super.isVisible(visible)
    }

    private lateinit var binding: ControllerVideoFilesPreviewBinding
    private var streamsAdapter: VideoFilesAdapter? = null
    private var unitMapController: BaseMapController? = null
    private var visibilitySettings: UnitStreamsSettings? = null
    /**
     * Start time of the most recently prepared file. Seek offsets are measured from it.
     */
    private var eventTime: Long = 0
    private var activeMarker: UnitMarker? = null
    private var filteredFiles: List<VideoFilesModel> = emptyList()
    private var isInBackground = false
    private var unit: UnitModel? = null
    private var isMapReady: Boolean = false
    private var isMapVisible: Boolean = true
    /**
     * Length of the prepared video: the reported duration divided by 1000. For example, 90000
     * becomes 90, which is added to eventTime to get the timeline end.
     */
    private var duration: Long = 0
    /**
     * Last timeline position, set by playback steps and drags. It is reset to eventTime when the
     * timeline finishes.
     */
    private var timeToStart: Long = 0
    /**
     * Pairs of adapter position and channel id for videos that were running when the grid was
     * hidden. They are written to the view state as JSON.
     */
    var playingViews = mutableListOf<Pair<Int, Int>>()
    val files: List<VideoFilesModel>
    private var isStopped = true
    /**
     * Channels that have reported their seek done since the current drag ended.
     */
    var seekPrepared = mutableListOf<Int>()
    private val titleTime: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {

        binding = ControllerVideoFilesPreviewBinding.inflate(inflater, container, false)
        binding.toolbar.title = titleTime
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        // Starts every bound file, then switches the button to pause and sets the timeline moving.
        binding.playIcon.setOnClickListener {
            // Positions without a bound ViewHolder (recycled or not yet laid out) are skipped
            // through the safe cast.
            filteredFiles.forEachIndexed { index, videoFilesModel ->
                (
                        binding.videoFilesRecycler.findViewHolderForAdapterPosition(
                            index
                        ) as? VideoFilesAdapter.ViewHolder
                        )?.play(videoFilesModel)
            }
            presenter.postAnalyticsEvent("watch_video_files")
            togglePlayButton(false)
            binding.timelineView.startMoving()


        }
        // Pauses every bound file and stops the timeline, leaving positions where they are.
        binding.pauseIcon.setOnClickListener {
            filteredFiles.forEachIndexed { index, videoFilesModel ->
                (
                        binding.videoFilesRecycler.findViewHolderForAdapterPosition(
                            index
                        ) as? VideoFilesAdapter.ViewHolder
                        )?.pause()

            }
            togglePlayButton(true)
            binding.timelineView.stopMoving()

        }
        // Opens the settings dialog with the last known settings. If there are none, it builds
        // defaults: the current map visibility and one camera per file (all files, not only
        // filtered ones). Each camera is named from the unit's camera settings, or from the
        // "camera" string plus the channel.
        binding.videoCamButton.setOnClickListener {

            showCamerasAndMapVisibilitySettingsDialog(
                unit!!.id,
                visibilitySettings ?: UnitStreamsSettings(
                    isMapVisible,
                    files.map {
                        StreamCamera(
                            id = it.channel,
                            name = unit?.videoSettings?.cameras?.find { cam -> cam.id == it.channel }
                                ?.getValidName(activity!!) ?: activity!!.getString(R.string.camera) + " " + it.channel
                        )
                    }.toMutableList()
                )
            )
        }
        // On every playback step, asks the presenter for unit positions at that time and remembers
        // it as the resume point.
        binding.timelineView.onPlaybackStepListener = {
            presenter?.getPositionForFiles(it)
            timeToStart = it

        }
        binding.timelineView.debounceFactor = 100
        // After a drag, each bound file seeks to the offset from eventTime. For example, eventTime
        // 1000 dragged to 1030 seeks to 30. The progress bar appears only while stopped.
        // boundCount is taken before seeking so the callbacks compare against a fixed total.
        binding.timelineView.onStopDragListener = { timeToSeek ->
            timeToStart = timeToSeek
            seekPrepared.clear()
            if (view != null && isStopped) {
                visible(binding.filePreviewProgressBar)
            }
            val boundCount = filteredFiles.indices.count {
                binding.videoFilesRecycler.findViewHolderForAdapterPosition(it) is VideoFilesAdapter.ViewHolder
            }
            filteredFiles.forEachIndexed { index, videoFilesModel ->
                (
                        binding.videoFilesRecycler.findViewHolderForAdapterPosition(
                            index
                        ) as? VideoFilesAdapter.ViewHolder
                        )?.seekTo(
                            (timeToStart - eventTime).toInt(),
                            videoFilesModel.channel
                        ) { seekPreparedChannel ->
                            seekPrepared.add(seekPreparedChannel)
                            // Hides the progress bar only after every file with a bound view has
                            // reported its seek done; each callback adds one channel, so with 3
                            // such files the third callback clears it. The list is cleared at the start
                            // of each drag so earlier seeks don't count.
                            if (view != null && seekPrepared.size == boundCount) {
                                gone(binding.filePreviewProgressBar)

                            }
                        }
            }


            if (!isStopped) binding.timelineView.startMoving()


        }

        // When the timeline reaches its end, every bound file is stopped, the resume point returns
        // to the start and the play button is shown again.
        binding.timelineView.onTimelineFinishListener = {
            timeToStart = eventTime
            filteredFiles.forEachIndexed { index, videoFilesModel ->
                (
                        binding.videoFilesRecycler.findViewHolderForAdapterPosition(
                            index
                        ) as? VideoFilesAdapter.ViewHolder
                        )?.stop()

            }
            togglePlayButton(true)
            binding.timelineView.stopMoving()

        }
        // Keeps the grid hidden if the controller was in the background when the view was
        // recreated.
        if (isInBackground) {
            gone(binding.videoFilesRecycler)
        } else {
            visible(binding.videoFilesRecycler)
        }
        return binding.root
    }

    /**
     * The adapter is built even without a view, but binding is skipped then. Fullscreen passes the
     * current timeline progress (0 with no view) and whether playback is stopped. Prepared videos
     * go to videoPrepared and errors to an alert.
     */
    override fun initViews(unitStreamsSettings: UnitStreamsSettings?, isFirstInit: Boolean) {
        streamsAdapter = VideoFilesAdapter(
            unit = unit!!,
            onFullScreen = {
                val pos = if (view != null) binding.timelineView.currentProgress else 0
                presenter.showFullscreen(it, unit!!, isMapVisible, pos, isStopped)
            }, onVideoPrepared = { videoChannel, videoDuration ->
                videoPrepared(
                    videoChannel,
                    videoDuration
                )
            }, onStreamError = {
                showErrorAlert(it)
            })
        if (view == null) return
        val layoutManager = GridLayoutManager(activity, 2)
        binding.videoFilesRecycler.run {
            this.layoutManager = layoutManager
            adapter = streamsAdapter
            itemAnimator = null
            isFocusableInTouchMode = false
            isFocusable = false
        }

        // Whenever a new list inserts items, the grid scrolls back to the first file.
        streamsAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                binding.videoFilesRecycler.scrollToPosition(0)
            }
        })
        // Stays visible until a video reports it is prepared, or until the filtered list turns out
        // empty.
        visible(binding.filePreviewProgressBar)

        updateCamerasList(unitStreamsSettings, isFirstInit)
        visibilitySettings = unitStreamsSettings
    }

    private fun updateCamerasList(cameras: UnitStreamsSettings?, isFirstInit: Boolean = false) {
        if (view == null) return
        // Keeps a file if there are no settings or no camera list, or if a visible camera has its
        // channel. With cameras [1 visible, 2 hidden], files on channels 1, 2 and 3 leave only
        // channel 1; channel 3 is dropped because it is not listed.
        filteredFiles = files.filter { cameras?.camerasList?.any { cam -> cam.id == it.channel && cam.isVisible } != false }
            .toMutableList()
        // Persisted so the Bundle constructor can restore the same selection.
        args.putParcelableArray(KEY_FILTERED_FILES, filteredFiles.toTypedArray())
        // The map is hidden only when settings exist and say so. Otherwise it is shown after a 300
        // ms delay on the main thread.
        if (cameras != null && !cameras.isMainMapVisible) hideMap()
        else Handler(Looper.getMainLooper()).postDelayed({ showMap() }, 300)
        // With no files left, the footer disabler covers the controls, the progress bar is removed
        // and the timeline is told to stop.
        if (filteredFiles.isNotEmpty()) {
            gone(binding.footerDisabler)
        } else {
            gone(binding.filePreviewProgressBar)
            visible(binding.footerDisabler)
            binding.timelineView.stopIfEnd()
        }
        streamsAdapter?.submitList(filteredFiles)
    }

    /**
     * true shows the play icon and marks playback as stopped; false shows pause and marks it as
     * running.
     */
    private fun togglePlayButton(isPlay: Boolean) {
        if (isPlay) {
            invisible(binding.pauseIcon)
            visible(binding.playIcon)
        } else {
            visible(binding.pauseIcon)
            invisible(binding.playIcon)
        }
        isStopped = isPlay

    }

    /**
     * Stores the dialog's result, saves it through the presenter under the unit id and titleTime,
     * and re-filters the grid.
     */
    override fun onCamerasAndMapVisibilitySettingsUpdate(id: Long, unitStreamsSettings: UnitStreamsSettings) {
        visibilitySettings = unitStreamsSettings
        presenter.saveVisibilitySettings(id, titleTime, unitStreamsSettings)
        updateCamerasList(unitStreamsSettings)
    }

    private fun showCamerasAndMapVisibilitySettingsDialog(id: Long, unitStreamsSettings: UnitStreamsSettings) {
        router.pushController(
            RouterTransaction.with(CamerasAndMapVisibilityController(id, unitStreamsSettings, this))
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    /**
     * Runs for each prepared video. It looks up the first filtered file on that channel, which
     * throws if none matches. That file's start and the video length then reset the timeline
     * range.
     */
    private fun videoPrepared(videoChannel: Int, videoDuration: Long) {
        if (view == null) return
        gone(binding.filePreviewProgressBar)
        val file = filteredFiles.first { videoChannel == it.channel }
        eventTime = file.eventTime
        duration = videoDuration / 1000
        // Requests positions for the window from the file start to its start plus duration.
        presenter.preparePositions(unit!!.id, file.eventTime, duration + file.eventTime)

        // The timeline gets one segment spanning the whole range, shown in the unit's server time
        // zone.
        binding.timelineView.setData(
            VideoTimelineDomain(
                updateTime = file.eventTime,
                startTime = file.eventTime,
                endTime = file.eventTime + duration,

                timelineSegments = listOf(TimelineSegmentDomain(startTime = file.eventTime, endTime = file.eventTime + duration))
            ).apply { timeZone = unit!!.serverTimeZone }
        )
    }

    private fun hideMap() {
        if (view == null) return
        gone(binding.mapContainer)
        isMapVisible = false
    }

    /**
     * Sets a BaseMapController as root of the child router in the map container, then looks it up
     * by tag to configure it. It registers this controller for map-ready callbacks and stores it
     * for later marker updates.
     */
    private fun showMap() {
        if (view == null) return
        visible(binding.mapContainer)
        val childRouter = getChildRouter(binding.mapContainer).setPopsLastView(false)
        childRouter.setRoot(
            RouterTransaction.with(BaseMapController(false))
                .tag(TAG_LIVE_STREAM_MAP_CONTROLLER)
        )
        (childRouter.getControllerWithTag(TAG_LIVE_STREAM_MAP_CONTROLLER) as BaseMapController).run {
            setDisableZoomButton(true)
            setOnMapLongClickListener(null)
            setOnMapReadyListener(this@VideoFilesPreviewController)
            unitMapController = this
        }
        isMapVisible = true
        // Refreshes the map 300 ms after it is attached.
        Handler(Looper.getMainLooper()).postDelayed({
            unitMapController?.update(true)

        }, 300)
    }

    /**
     * Forwards the visibility change to the top controller of the map's child router, if that
     * controller is a BaseMvpView.
     */
    private fun updateMap(isVisible: Boolean) {

        if (view == null) return
        val childRouter = getChildRouter(binding.mapContainer)
        if (!childRouter.backstack.isNullOrEmpty()) {
            val controller = childRouter.backstack.last().controller
            if (controller is BaseMvpView) (controller as BaseMvpView).update(isVisible)
        }
    }

    /**
     * Makes the map non-interactive. It centres on activeMarker only on the first ready call when
     * a marker exists. If the map is shown, it then loads positions for the timeline's current
     * time.
     */
    override fun onMapReady() {
        unitMapController?.let {
            it.setMapEnable(false)
            it.setShowNavButton(false)
            if (!isMapReady && activeMarker != null) {
                it.centerOnUnitMarker(activeMarker!!, true)
            }
            it.setMapPadding(0, 0, 0, 0)
            it.setShowCurrentUnitAddress(true)

        }
        isMapReady = true
        if (isMapVisible) {
            val currentTimeSec = binding.timelineView.currentTimeSec
            presenter?.getPositionForFiles(currentTimeSec)
        }
    }

    /**
     * Ignores updates without a position. The first update is adopted as the unit; later ones copy
     * only the position. An active marker is then added and centred, but only once a map
     * controller exists.
     */
    override fun onUpdateUnit(unitModel: UnitModel) {

        if (unitModel.position == null) return

        unit.let {
            if (it == null) unit = unitModel
            else it.position = unitModel.position
        }

        val marker = unitMapController?.createUnitMarker(unit!!, true)
        marker?.let {

            it.isActive = true
            unitMapController?.addUnitMarker(it)
            unitMapController?.centerOnUnitMarker(it, true)

        }

    }

    override fun createViewState(): VideoFilesPreviewState = VideoFilesPreviewState()
    /**
     * Hiding records which videos were running, stops all streams and the timeline, and persists
     * the background flag. Showing refreshes the map and brings the grid back.
     */
    override fun update(isVisible: Boolean) {
        if (view == null) return

        if (isVisible) {
            updateMap(isVisible)
            visible(binding.videoFilesRecycler)
            args.putBoolean(KEY_IS_IN_BACKGROUND, false)
            isInBackground = false

        } else {
            rememberRunningVideosThenStopAll()

            binding.timelineView.stopIfEnd()


            gone(binding.videoFilesRecycler)
            args.putBoolean(KEY_IS_IN_BACKGROUND, true)
            isInBackground = true
        }
    }

    /**
     * Cleared before the view check, so no entries from an earlier hide remain. Every adapter
     * position is scanned; positions without a bound ViewHolder give null and are skipped. A
     * running video is recorded before its stream is stopped.
     */
    private fun rememberRunningVideosThenStopAll() {
        playingViews.clear()
        if (view == null) return
        val lastIndex = binding.videoFilesRecycler.adapter!!.itemCount - 1
        if (lastIndex >= 0) {
            for (i in 0..lastIndex) {
                val ch = (binding.videoFilesRecycler.findViewHolderForAdapterPosition(i) as? VideoFilesAdapter.ViewHolder)
                    ?.itemBinding?.videoFilesView

                if (ch?.isVideoRunning() == true)
                    playingViews.add(Pair(i, ch.chId!!))
                ch?.stopStreamManually()
            }
        }
        gone(binding.videoFilesRecycler)
    }

    /**
     * Only a non-empty list is written. An empty one leaves the key absent, and restore then keeps
     * the current list.
     */
    override fun onSaveViewState(view: View, outState: Bundle) {
        if (playingViews.isNotEmpty()) {
            outState.putString(KEY_PLAYING_VIEWS, Gson().toJson(playingViews))

        }
    }


    /**
     * The TypeToken keeps the generic pair type, so Gson rebuilds the list of position and channel
     * pairs.
     */
    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        savedViewState.getString(KEY_PLAYING_VIEWS).let {
            if (!it.isNullOrEmpty()) {


                val type = object : TypeToken<List<Pair<Int, Int>>>() {}.type
                playingViews = Gson().fromJson(it, type)

            }
        }
        if (isMapVisible) {
            presenter?.getPositionForFiles(binding.timelineView.currentTimeSec)
        }
    }

    override fun createPresenter(): VideoFilesPreviewContract.Presenter =
        component.videoFilesPreviewPresenter


    /**
     * On a fresh state, loads the visibility settings saved for this unit and titleTime.
     */
    override fun onNewViewStateInstance() {
        presenter.getVisibilitySettings(unit!!.id, titleTime)

    }

    /**
     * Reloads the settings on restore too, then reapplies the background flag to the grid once a
     * view exists.
     */
    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        super.onViewStateInstanceRestored(instanceStateRetained)
        presenter.getVisibilitySettings(unit!!.id, titleTime)
        if (view == null) return

        if (isInBackground) {
            gone(binding.videoFilesRecycler)
        } else {
            visible(binding.videoFilesRecycler)
        }
    }

    /**
     * Keys used for args and saved view state, plus the tag that identifies the map's child
     * controller.
     */
    companion object {
        const val KEY_FILES = "KEY_FILES"
        const val KEY_UNIT = "key_unit"
        const val KEY_TITLE_TIME = "KEY_TITLE_TIME"
        const val TAG_LIVE_STREAM_MAP_CONTROLLER = "LiveStreamMapController222"
        const val KEY_FILTERED_FILES = "KEY_FILTERED_FILES"
        const val KEY_IS_IN_BACKGROUND = "KEY_IS_IN_BACKGROUND"
        const val KEY_PLAYING_VIEWS = "KEY_PLAYING_VIEWS"
        const val KEY_IS_STOPPED = "KEY_IS_STOPPED"
    }

}
