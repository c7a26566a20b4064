/*
 * Runs full-screen playback of a unit's recorded camera video: a VideoView follows a timeline
 * view, a draggable mini-map lives in a child router, and a cut mode saves a chosen interval under
 * a tag. Timeline callbacks update timeToStart. startVideoWithTime passes it to getLinkAndStart,
 * which asks GetStreamLinkFromDevice for a link, plays it once prepared and then starts the
 * timeline moving. The shared `state` field (LOADING, RUNNING, STOPPED) decides whether late link
 * results and playback errors are acted on. Play state, cut mode and position persist in args,
 * while map and app bar visibility go into the saved view state.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerFullscreenPlaybackBinding
import com.jalberix.wialon.domain.entities.VideoTimelineDomain
import com.jalberix.wialon.domain.interactor.video.GetStreamLinkFromDevice
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.map.base.BaseMapController
import com.jalberix.wialon.presentation.map.base.OnMapReadyListener
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.absY
import com.jalberix.wialon.presentation.support.animateIn
import com.jalberix.wialon.presentation.support.animateOut
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.fitVideoCenterInside
import com.jalberix.wialon.presentation.support.getDimenPx
import com.jalberix.wialon.presentation.support.getScreenWidth
import com.jalberix.wialon.presentation.support.hideStatusBars
import com.jalberix.wialon.presentation.support.hideSystemBars
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.visible
import com.jalberix.wialon.presentation.video.unitvideo.playback.save.PlaybackTagChooseController
import javax.inject.Inject

/**
 * Acts as the contract view for the presenter, as the map's ready listener, and as the receiver of
 * the tag picked in PlaybackTagChooseController, which triggers saving the cut interval.
 */
class PlaybackFullScreenController :
    BaseViewStateController<PlaybackFullScreenContract.ContractView, PlaybackFullScreenContract.Presenter, PlaybackFullScreenState>,
    PlaybackFullScreenContract.ContractView,
    OnMapReadyListener,
    PlaybackTagChooseController.TagChosenListener {


    /**
     * Set to the channel of each link request in getLinkAndStart.
     */
    var chId: Int? = null
    private var unit: UnitModel? = null
    private var unitMapController: BaseMapController? = null
    private var camName: String? = ""
    private var channelId: Int? = 0
    private var unitId: Long? = 0
    private var streamLink: String? = ""
    /**
     * Whether the mini-map is displayed now. toggleMap sets it, it is saved in the view state, and
     * hideMapIfNeeded reads it back.
     */
    private var mapIsShown = true
    /**
     * The user's own choice to keep the map, set by the close button and the map icon. Leaving cut
     * mode reopens the map only when this is true.
     */
    private var shouldShowMap = true
    /**
     * Mirrors the play button: true while the play icon shows. A finished timeline drag restarts
     * playback only when this is false.
     */
    private var isStopped = true
    /**
     * When true, the header offset is added to the map's initial y, its snap targets and its
     * bottom drag limit.
     */
    private var isControlsVisible = true
    /**
     * LOADING while a link is fetched and the video prepares, RUNNING after onPrepared, STOPPED
     * after stopStream. A link that arrives while STOPPED is dropped.
     */
    var state: StreamState = StreamState.STOPPED
    private var videoTimelineDomain: VideoTimelineDomain? = null
    /**
     * Position passed to each link request. Playback steps and drag ends update it, and it is
     * reset to the timeline start when the timeline finishes.
     */
    private var timeToStart: Long = 0
    var lastAction = 0
    private var isMapReady = false
    private var isCutMode = false
    private var isDragging = false
    lateinit var binding: ControllerFullscreenPlaybackBinding
    /**
     * Offset between the map view and the finger's raw coordinates, taken on ACTION_DOWN so the
     * view keeps its grab point. For example, view.x 500 and rawX 620 give dX -120, so a finger at
     * 700 puts the view at 580.
     */
    var dX = 0f
    var dY = 0f

    /**
     * Filled by component.inject in onAttach, before any play tap can request a link.
     */
    @Inject
    lateinit var getStreamLinkFromDevice: GetStreamLinkFromDevice


    enum class StreamState {
        RUNNING,
        STOPPED,
        LOADING
    }


    /**
     * The stream link, ids, camera name, timeline, play state, cut mode and start time go into the
     * controller's args. Map and app bar visibility go into the saved view-state bundle.
     */
    companion object {
        const val KEY_CAMERA_NAME = "KEY_CAMERA_NAME"
        const val KEY_STREAM_LINK = "KEY_STREAM_LINK"
        const val KEY_UNIT_ID = "KEY_UNIT_ID"
        const val KEY_CHANNEL_ID = "KEY_CHANNEL_ID"
        const val KEY_MAP_IS_SHOWN = "KEY_MAP_IS_SHOWN"
        const val KEY_SHOULD_SHOW_MAP = "KEY_SHOULD_SHOW_MAP"
        const val KEY_APP_BAR_VISIBLE = "KEY_APP_BAR_VISIBLE"
        const val KEY_IS_STOPPED = "KEY_IS_STOPPED"
        const val KEY_IS_CUT_MODE = "KEY_IS_CUT_MODE"
        const val KEY_TIME_TO_START = "KEY_TIME_TO_START"
        const val KEY_FROM_INTERVAL = "KEY_FROM_INTERVAL"
        const val KEY_TO_INTERVAL = "KEY_TO_INTERVAL"
        const val KEY_TIMELINE = "KEY_TIMELINE"

        const val HIDE_CONTROLS_DELAY_MILLIS = 3500L
        /**
         * Length of the corner snap animation after the map is dragged.
         */
        const val ANIMATION_DURATION_MILLIS = 300L
        /**
         * Length of the fade used when the map border is shown or hidden.
         */
        const val TOGGLE_MAP_ANIMATION_DURATION_MILLIS = 150L
    }

    /**
     * Rebuilds the controller from its args. Missing keys give the Bundle defaults: 0, false or
     * null.
     */
    constructor(args: Bundle) : super(args) {
        camName = args.getString(PlaybackFullScreenController.KEY_CAMERA_NAME)
        streamLink = args.getString(PlaybackFullScreenController.KEY_STREAM_LINK)
        unitId = args.getLong(PlaybackFullScreenController.KEY_UNIT_ID)
        channelId = args.getInt(PlaybackFullScreenController.KEY_CHANNEL_ID)
        isStopped = args.getBoolean(PlaybackFullScreenController.KEY_IS_STOPPED)
        // Null when the key is absent, but onCreateView dereferences it with !!, so the timeline
        // must be present in args.
        videoTimelineDomain = args.getSerializable(PlaybackFullScreenController.KEY_TIMELINE) as VideoTimelineDomain?
        timeToStart = args.getLong(PlaybackFullScreenController.KEY_TIME_TO_START)
    }

    /**
     * Writes each value into args as well, so the bundle constructor can rebuild the same screen.
     */
    constructor(
        videoTimelineDomain: VideoTimelineDomain,
        unitId: Long,
        channelId: Int,
        cameraName: String
    ) : super() {
        this.videoTimelineDomain = videoTimelineDomain
        args.putSerializable(PlaybackFullScreenController.KEY_TIMELINE, videoTimelineDomain)
        // Playback starts at the first segment. first() throws if timelineSegments is empty, so at
        // least one segment is required.
        this.timeToStart = videoTimelineDomain.timelineSegments.first().startTime
        this.camName = cameraName
        args.putString(PlaybackFullScreenController.KEY_CAMERA_NAME, cameraName)
        this.unitId = unitId
        args.putLong(PlaybackFullScreenController.KEY_UNIT_ID, unitId)
        this.channelId = channelId
        args.putInt(PlaybackFullScreenController.KEY_CHANNEL_ID, channelId)
    }


    /**
     * Wires the buttons and timeline callbacks to playback. It runs from onCreateView, so every
     * new view gets fresh listeners.
     */
    private fun setVideoControlsListener() {
        binding.apply {
            saveIcon.setOnClickListener {
                // Opens the tag chooser with this controller as its listener. The chosen tag comes
                // back through tagChosen.
                router.pushController(
                    RouterTransaction.with(
                        PlaybackTagChooseController(
                            this@PlaybackFullScreenController,
                            PlaybackTagChooseController.Mode.MODE_PLAYBACK
                        )
                    )
                        .pushChangeHandler(FadeChangeHandler(false))
                        .popChangeHandler(FadeChangeHandler(true))
                )
            }
            // Entering cut mode stops playback and hides the map; toggleMap receives false because
            // isCutMode is already true. It also swaps the icons and forces the portrait timeline
            // layout.
            cutIcon.setOnClickListener {
                timelineView.enableCutMode()
                stopStream()
                togglePlayButton(true)
                isCutMode = true
                toggleMap(it.context, !isCutMode)
                toggleIcons(isCutMode)
                binding.timelineView.isLandscape = false
            }
            // Leaves cut mode. The map comes back only if the user had not closed it, and the
            // timeline's landscape flag is read from resources again.
            closeIcon.setOnClickListener {
                timelineView.disableCutMode()
                timelineView.stopMoving()
                isCutMode = false
                if (shouldShowMap) {
                    toggleMap(it.context, !isCutMode)
                }
                toggleIcons(isCutMode)
                binding.timelineView.isLandscape = resources?.getBoolean(R.bool.isLandscape) ?: false
            }
            pauseIcon.setOnClickListener {
                stopStream()
                togglePlayButton(true)
                timelineView.stopMoving()
            }
            // stopStream cleared the video URI, so playing again requests a new link from
            // timeToStart.
            playIcon.setOnClickListener {
                togglePlayButton(false)
                pauseIcon.visibility = View.VISIBLE
                startVideoWithTime()
            }

            // While the timeline moves, each step asks the presenter for the unit position at that
            // time and records the time, so a later restart continues from there.
            timelineView.onPlaybackStepListener = {
                presenter?.getPositionForPlayback(it)
                timeToStart = it
            }

            // The spinner shows during a drag only if video is actually running.
            timelineView.onStartDragListener = {
                if (state == StreamState.RUNNING) {
                    progress.visibility = View.VISIBLE
                }
            }

            // When a drag ends, the new time becomes the start point. It restarts the video only
            // in play state; while paused it just moves the start point for the next play.
            timelineView.onStopDragListener = {
                timeToStart = it
                if (!isStopped) {
                    startVideoWithTime()
                }
            }

            // When the end is reached, the start point rewinds to the timeline's start time and
            // the UI returns to paused.
            timelineView.onTimelineFinishListener = {
                timeToStart = videoTimelineDomain!!.startTime
                stopStream()
                togglePlayButton(true)
                timelineView.stopMoving()
            }

            // On API 29 and above, the timeline's horizontal band is excluded from system
            // gestures, so drags along it are not taken as edge gestures.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                root.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Runs once, after the first layout, when the timeline's position and
                        // height are known. Removing the listener keeps it from firing on every
                        // later layout.
                        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        activity!!.findViewById<ViewGroup>(android.R.id.content)
                            ?.setSystemGestureExclusionRects(
                                listOf(
                                    Rect(
                                        0,
                                        binding.timelineView.absY(),
                                        getScreenWidth(),
                                        binding.timelineView.absY() + binding.timelineView.height
                                    )
                                )
                            )
                    }
                }
                )
            }

        }
    }

    /**
     * Cut mode shows close and save and hides map and cut; normal mode shows the opposite pair. It
     * returns without a view because the binding belongs to the current view.
     */
    private fun toggleIcons(isCutMode: Boolean) {
        if (view == null) {
            return
        }
        binding.closeIcon.setVisibility(if (isCutMode) View.VISIBLE else View.GONE)
        binding.saveIcon.setVisibility(if (isCutMode) View.VISIBLE else View.GONE)
        binding.mapIcon.setVisibility(if (!isCutMode) View.VISIBLE else View.GONE)
        binding.cutIcon.setVisibility(if (isCutMode) View.GONE else View.VISIBLE)
    }

    /**
     * Tears down the player. Clearing the error listener first keeps the retry handler from
     * getLinkAndStart out of the teardown. A null streamLink is what onDetach then stores, and
     * STOPPED makes pending link results get ignored.
     */
    private fun stopStream() {
        if (view == null) {
            return
        }
        binding.videoView.setOnErrorListener(null)
        binding.videoView.setVideoURI(null)
        binding.videoView.stopPlayback()
        binding.progress.visibility = View.GONE
        streamLink = null
        state = StreamState.STOPPED
    }


    /**
     * Sets LOADING, shows the spinner and runs the link use case. On failure it reports the
     * not-available text through onError, if an activity exists, and stops. On success it plays
     * the link unless playback was stopped in the meantime.
     */
    private fun getLinkAndStart(
        startTime: Long,
        unitId: Long,
        channelId: Int,
        onError: (String) -> Unit,
        onStart: () -> Unit
    ) {
        if (view == null) {
            return
        }
        chId = channelId
        state = StreamState.LOADING
        binding.progress.visibility = View.VISIBLE
        getStreamLinkFromDevice.params(startTime, unitId, channelId).execute {
            it.either(
                { failure ->
                    activity?.getString(R.string.live_stream_is_not_available)?.let(onError)
                    stopStream()
                },
                { link ->
                    if (state == StreamState.STOPPED) {
                        return@either Unit
                    }
                    streamLink = link
                    binding.videoView.apply {
                        setVideoURI(Uri.parse(streamLink))
                        setOnPreparedListener {
                            // Scales the video to fit inside the view before starting. RUNNING and
                            // onStart follow, so the timeline starts moving only when frames play.
                            fitVideoCenterInside(this, it)
                            this.start()
                            binding.progress.visibility = View.GONE
                            state = StreamState.RUNNING
                            onStart()
                        }
                        // On playback error, request a fresh link and restart from the current position;
                        // a link that fails before it is prepared is reported instead.
                        setOnErrorListener { _, _, _ ->
                            val wasRunning = state == StreamState.RUNNING
                            stopStream()
                            if (wasRunning) getLinkAndStart(timeToStart, unitId, channelId, onError, onStart)
                            else activity?.getString(R.string.live_stream_is_not_available)?.let(onError)
                            // Returning true tells VideoView the error was handled.
                            true
                        }

                    }
                }
            )
        }
    }

    /**
     * Starts from timeToStart. unitId and channelId are always set by both constructors. Errors
     * reset the timeline and buttons and show an alert; onStart sets the timeline moving in step
     * with the video.
     */
    private fun startVideoWithTime() {
        getLinkAndStart(timeToStart, unitId!!, channelId!!,
            { errorMessage ->
                stopStream()
                binding.timelineView.stopMoving()
                togglePlayButton(true)
                showErrorAlert(errorMessage)
            }, {
                binding.timelineView.startMoving()
            })
    }


    override fun createViewState(): PlaybackFullScreenState {
        return PlaybackFullScreenState()
    }

    /**
     * The presenter comes from the dependency component.
     */
    override fun createPresenter(): PlaybackFullScreenPresenter {
        return component.playbackFullScreenPresenter
    }

    /**
     * The binding is inflated first because every later step uses it. hideMapIfNeeded runs after
     * initMap so a previously hidden map stays hidden, and the timeline data is set after its
     * listeners are attached.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        binding = ControllerFullscreenPlaybackBinding.inflate(inflater, container, false)
        setVideoControlsListener()
        initMap(binding!!.root)
        hideMapIfNeeded()
        initToolbar()
        binding!!.timelineView.setData(videoTimelineDomain!!)
        return binding!!.root
    }

    /**
     * Navigation goes through the activity's back handling, which leads to handleBack restoring
     * orientation and system bars.
     */
    private fun initToolbar() {
        binding.toolbar.title = camName
        // Draws the app bar over any sibling views that overlap it.
        binding.appBar.bringToFront()
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }


    /**
     * Moves the map and its touch overlay together, so the touch area stays over the map. The y
     * target gets footerHeaderHeight added while controls are visible; bottom corners pass -8dp,
     * which lands the map 8dp above maxY.
     */
    private fun animateMapTo(view: View, xCoord: Float, yCoord: Float, footerHeaderHeight: Int) {
        val bottomOffset =
            if (isControlsVisible) footerHeaderHeight else 0

        val yAnimator =
            ObjectAnimator.ofFloat(
                binding.mapContainer,
                "translationY",
                binding.mapContainer.y,
                yCoord + bottomOffset
            )
        val xAnimator =
            ObjectAnimator.ofFloat(binding.mapContainer, "translationX", binding.mapContainer.x, xCoord)

        val yAnimator2 =
            ObjectAnimator.ofFloat(
                binding.mapContainerClicker,
                "translationY",
                binding.mapContainerClicker.y,
                yCoord + bottomOffset
            )
        val xAnimator2 =
            ObjectAnimator.ofFloat(
                binding.mapContainerClicker,
                "translationX",
                binding.mapContainerClicker.x,
                xCoord
            )

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(xAnimator, yAnimator, xAnimator2, yAnimator2)
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.duration = ANIMATION_DURATION_MILLIS
        animatorSet.start()
    }

    /**
     * Stops playback, shows the play button and alerts the user with the message.
     */
    private fun handleError(view: View, errorMessage: String) {
        stopStream()
        togglePlayButton(true)
        showErrorAlert(errorMessage)
    }

    /**
     * Tints the map icon white when shown and yellow when hidden, and fades the border in or out.
     * It also stores the choice per unit and channel through the presenter.
     */
    private fun toggleMap(context: Context, show: Boolean) {
        if (view == null) {
            return
        }
        if (show) {
            binding.mapIcon.imageTintList = ContextCompat.getColorStateList(context, R.color.white)
            binding.mapBorder?.let { animateIn(it, TOGGLE_MAP_ANIMATION_DURATION_MILLIS) }
        } else {
            binding.mapIcon.imageTintList = ContextCompat.getColorStateList(context, R.color.yellow)
            animateOut(binding.mapBorder, TOGGLE_MAP_ANIMATION_DURATION_MILLIS)
        }
        presenter.saveMapSettingForCamera(show, unitId!!, channelId!!)
        mapIsShown = show
    }

    /**
     * Keeps the isStopped field in step with which icon is showing.
     */
    private fun togglePlayButton(isStopped: Boolean) {
        this.isStopped = isStopped
        binding.playIcon.setVisibility(if (isStopped) View.VISIBLE else View.GONE)
        binding.pauseIcon.setVisibility(if (isStopped) View.GONE else View.VISIBLE)
    }

    /**
     * The map width is a third of the screen's long side in either orientation: 1080x2340 gives
     * 780 px both in portrait (2340/3) and in landscape (2340/3). Resources.getSystem() measures
     * the whole display.
     */
    private fun initMap(view: View) {
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        val mapWidth: Int = if (resources!!.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth / 3
        } else {
            screenHeight / 3
        }
        arrayOf(binding.mapContainer, binding.mapContainerClicker).forEach {
            // Places the map's right edge 16dp from the screen edge. For example, width 1080, map
            // 780 and 8dp of 22 px give x = 1080 - 44 - 780 = 256.
            it.x = (screenWidth - dpToPx(8f) - dpToPx(8f)).toFloat() - mapWidth
            it.y = if (isControlsVisible) getDimenPx(activity!!, R.dimen.a3_display_4)
                .toFloat() else 0f
            // Both views receive the clicker's LayoutParams instance, so they keep the same width.
            val params = binding.mapContainerClicker.layoutParams
            params.width = mapWidth
            it.layoutParams = params
            it.clipToOutline = true
        }

        // Drags the map with the finger. Limits are recomputed on each event from mapBorder, the
        // area the map may move in, and the app bar height keeps the map below the app bar.
        binding.mapContainerClicker.setOnTouchListener { view, motionEvent ->
            val params = binding.mapBorder.layoutParams as ViewGroup.MarginLayoutParams

            val minX = 0f
            val minY = binding.mapBorder.y - params.topMargin
            val maxX = binding.mapBorder.width - view.width.toFloat()
            val maxY =
                binding.mapBorder.y + binding.mapBorder.measuredHeight - params.bottomMargin - view.measuredHeight
            val elevation = binding.appBar.height

            when (motionEvent.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    dX = view.x - motionEvent.rawX
                    dY = view.y - motionEvent.rawY
                    lastAction = MotionEvent.ACTION_DOWN
                    isDragging = true
                }
                MotionEvent.ACTION_MOVE -> {
                    var targetY = motionEvent.rawY + dY
                    var targetX = motionEvent.rawX + dX
                    val bottomOffset = if (isControlsVisible) dpToPx(8f) else 0

                    when {
                        // Clamps to the allowed area. For example, with minY 0 and an app bar of
                        // 150 px, targetY never goes above 150.
                        targetY < minY + elevation -> targetY = minY + elevation
                        targetY > maxY - bottomOffset -> targetY = maxY - bottomOffset
                    }

                    when {
                        targetX < minX -> targetX = minX
                        targetX > maxX -> targetX = maxX
                    }

                    // The map and its overlay move together so the overlay keeps receiving touches
                    // over the map.
                    arrayOf(binding.mapContainer, view).forEach {
                        it.translationY = targetY
                        it.translationX = targetX
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Snap the map to the nearest corner
                    val containerXCenter = view.x + view.width / 2
                    val containerYCenter = view.y + view.height / 2
                    // Compares the view's center with the midpoint of the border width minus its
                    // end margin. With a 1080 px border and no margin, a center at 700 counts as
                    // right side.
                    val isRightSide =
                        containerXCenter >= (binding.mapBorder.width - params.marginEnd) / 2

                    // The vertical midpoint includes the app bar height, since the top limit sits
                    // below the app bar.
                    val isBottomSide = containerYCenter >= (binding.mapBorder.measuredHeight -
                            params.bottomMargin +
                            binding.appBar.measuredHeight) / 2
                    when {
                        // Top corners pass the app bar height as offset, matching the drag clamp;
                        // bottom corners pass -8dp.
                        isRightSide && isBottomSide ->
                            animateMapTo(view, maxX, maxY, -dpToPx(8f))

                        isRightSide && !isBottomSide ->
                            animateMapTo(view, maxX, minY, elevation)


                        !isRightSide && isBottomSide ->
                            animateMapTo(view, minX, maxY, -dpToPx(8f))

                        !isRightSide && !isBottomSide ->
                            animateMapTo(view, minX, minY, elevation)
                    }
                    isDragging = false
                }
            }
            // Returning true consumes every event, so the whole gesture keeps coming to this
            // listener.
            true
        }


        // The map runs in a child router. The root is set only when missing, so a recreated view
        // reuses and rebinds the existing BaseMapController.
        val container = binding.mapContainer
        container.visible()
        val mapRouter = getChildRouter(container).setPopsLastView(false)
        if (!mapRouter.hasRootController()) {
            val unitMapController = BaseMapController(false)
            mapRouter.setRoot(
                RouterTransaction.with(unitMapController).tag("UnitMapController")
            )
        }
        mapRouter.rebindIfNeeded()

        // Looked up by tag, which works for both a new and a restored map controller.
        val mapController =
            mapRouter.getControllerWithTag("UnitMapController") as BaseMapController
        mapController.setDisableZoomButton(true)
        mapController.setOnMapLongClickListener(null)
        mapController.setOnMapClickListener(null)
        // Disables zoom buttons and click handling, and registers this controller for onMapReady.
        mapController.setOnMapReadyListener(this)
        unitMapController = mapController

        binding.mapClose.setOnClickListener {
            shouldShowMap = false
            toggleMap(it.context, false)
        }
        // The border's visibility decides the direction, and the user's choice is recorded in
        // shouldShowMap.
        binding.mapIcon.setOnClickListener {
            if (binding.mapBorder?.visibility == View.VISIBLE) {
                shouldShowMap = false
                toggleMap(it.context, false)
            } else {
                shouldShowMap = true
                toggleMap(it.context, true)
            }
        }
    }

    /**
     * Configures the map as a display only. isMapReady is set before the view check so the flag
     * holds even without a view. When the map is shown, it asks for the unit position at the
     * timeline's current time, then subscribes to the unit's events.
     */
    override fun onMapReady() {
        unitMapController?.apply {
            setMapEnable(false)
            setShowNavButton(false)
            setMapPadding(0, 0, 0, 0)
            setShowCurrentUnitAddress(true)
        }
        isMapReady = true
        if (view == null) {
            return
        }
        if (mapIsShown) {
            presenter?.getPositionForPlayback(
                binding.timelineView.currentTimeSec
            )
        }
        presenter.subscribeToEvents(unitId!!)
    }


    override fun onAttach(view: View) {
        super.onAttach(view)
        // Injection runs on every attach, before getStreamLinkFromDevice can be used by a play
        // tap.
        component.inject(this)
        val isLandscape = resources?.getBoolean(R.bool.isLandscape) ?: false
        binding.timelineView.isLandscape = isLandscape
        // Landscape hides all system bars, while portrait hides only the status bar.
        if (isLandscape) {
            hideSystemBars(this)
        } else {
            hideStatusBars(this)
        }

        // Lets the screen rotate with the sensor; handleBack sets NOSENSOR again.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    /**
     * ContractView implementation
     */

    override fun onUpdateUnit(unitModel: UnitModel) {
        // Updates without a position are ignored, since the marker needs one.
        if (unitModel.position == null) {
            return
        }
        // The first update keeps the whole model, and later ones only copy the position into it,
        // so its other fields stay from the first update.
        if (unit == null) {
            unit = unitModel
        } else {
            unit?.position = unitModel.position
        }
        unitMapController?.also { mapController ->
            mapController.createUnitMarker(unit!!, true)?.also {
                it.isActive = true
                unitMapController?.addUnitMarker(it)
                unitMapController?.centerOnUnitMarker(it, true)

            }
        }
    }

    /**
     * Asks the top controller of the map's child router to refresh when it is a BaseMvpView. An
     * empty backstack is skipped.
     */
    private fun updateMap() {
        val router = getChildRouter(binding.mapContainer)
        if (router.backstack.isNotEmpty() && router.backstack.last().controller is BaseMvpView) {
            (router.backstack.last().controller as BaseMvpView).update(true)
        }
    }

    /**
     * Undoes the full-screen setup: fixed orientation, the decor fitting system windows and
     * visible system bars, then the default back handling. view!! requires the view to still
     * exist.
     */
    override fun handleBack(): Boolean {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        activity?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, true)
            WindowInsetsControllerCompat(window, view!!).let { controller ->
                controller.show(WindowInsetsCompat.Type.systemBars())
            }
        }
        return super.handleBack()
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
        // Stores the current link, which is null after stopStream; onRestoreViewState reads it
        // back.
        args.putString(PlaybackFullScreenController.Companion.KEY_STREAM_LINK, streamLink)
    }

    override fun onNewViewStateInstance() {
        // Refreshes the map only when a view exists.
        if (view != null) {
            updateMap()
        }
    }

    /**
     * View Lifecycle
     */

    override fun onSaveViewState(view: View, outState: Bundle) {
        super.onSaveViewState(view, outState)
        // Map and app bar visibility go into the view-state bundle, so they are restored only with
        // the view.
        outState.putBoolean(KEY_MAP_IS_SHOWN, mapIsShown)
        outState.putBoolean(KEY_SHOULD_SHOW_MAP, shouldShowMap)
        outState.putBoolean(KEY_APP_BAR_VISIBLE, binding.appBar.visibility == View.VISIBLE)
        // Play/stop state, cut mode and the position are written to args, which persist with the
        // controller. onRestoreViewState reads the state and mode back and resumes playback if it
        // was running; a controller rebuilt from its args reads the position in its constructor.
        args.putBoolean(KEY_IS_STOPPED, state == StreamState.STOPPED)
        args.putBoolean(KEY_IS_CUT_MODE, isCutMode)
        args.putLong(KEY_TIME_TO_START, timeToStart)
        args.putLong(KEY_TIME_TO_START, binding.timelineView.currentTimeSec)
    }


    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        super.onRestoreViewState(view, savedViewState)
        // Icons and the play button are set from args before the map settings are applied.
        updateMap()

        isStopped = args.getBoolean(KEY_IS_STOPPED)
        isCutMode = args.getBoolean(KEY_IS_CUT_MODE)
        toggleIcons(isCutMode)
        togglePlayButton(isStopped)

        restoreFooterHeaderState(savedViewState, view)
        // Both flags default to true when absent, so the map is shown unless it was hidden before.
        mapIsShown = savedViewState.getBoolean(KEY_MAP_IS_SHOWN, true)
        shouldShowMap = savedViewState.getBoolean(KEY_SHOULD_SHOW_MAP, true)
        hideMapIfNeeded()
        if (mapIsShown) {
            presenter?.getPositionForPlayback(
                binding.timelineView.currentTimeSec
            )
        }
        streamLink = args.getString(KEY_STREAM_LINK)

        // After recreation while playing, playback resumes with a new link request from
        // timeToStart.
        if (!isStopped) {
            startVideoWithTime()
        }
    }

    /**
     * The footer follows the saved app bar visibility, so both are shown or hidden together;
     * visible is the default.
     */
    private fun restoreFooterHeaderState(
        savedViewState: Bundle,
        view: View
    ) {
        val isFooterHeaderVisible = savedViewState.getBoolean(KEY_APP_BAR_VISIBLE, true)
        if (isFooterHeaderVisible) {
            binding.appBar.visible()
            binding.footer.visible()
        } else {
            binding.appBar.invisible()
            binding.footer.invisible()
        }
    }

    /**
     * Only hides; a shown map keeps the layout's own state. The yellow tint matches toggleMap's
     * hidden state, and the border is hidden without animation.
     */
    private fun hideMapIfNeeded() {
        if (!mapIsShown) {
            binding.mapIcon.imageTintList = ContextCompat.getColorStateList(activity!!, R.color.yellow)
            binding.mapBorder.invisible()
        }
    }

    /**
     * Casts the activity to MainActivity and shows an empty message if resources are unavailable.
     */
    override fun showSavePlaybackError() {
        (activity!! as MainActivity).showError(resources?.getString(R.string.failed) ?: "")
    }


    override fun showIntervalSavedMessage() {
        (activity!! as MainActivity).showMessage(resources?.getString(R.string.interval_succesfully_saved)?: "")
    }


    /**
     * The timeline passes the interval's from, to and length, which go to the presenter with the
     * tag and the ids. Then cut mode ends and the icons switch back.
     */
    override fun tagChosen(tag: String) {
        if (view == null) {
            return
        }
        binding.timelineView.saveInterval { from, to, length ->
            presenter.saveInterval(
                unitId!!,
                channelId!!,
                tag,
                from,
                to,
                length
            )
        }
        binding.timelineView.disableCutMode()
        isCutMode = false
        toggleIcons(isCutMode)
    }
}
