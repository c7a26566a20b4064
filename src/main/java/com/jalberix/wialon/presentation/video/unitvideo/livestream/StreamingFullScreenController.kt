/*
 * Shows one camera channel of a unit as a fullscreen live stream, with play and pause buttons,
 * auto-hiding top and bottom bars, and a small draggable map that follows the unit. The
 * constructors copy the stream link, camera name, unit id, channel id and map flag into args, so a
 * controller rebuilt from its Bundle gets the same values. onCreateView starts playback and wires
 * the buttons. The map is built through initMap, either from onNewViewStateInstance or from
 * onRestoreViewState. Once the map reports ready, the presenter is subscribed and unit updates
 * move the marker. handleBack reports the stopped state to the target controller and gives the
 * system bars and orientation back.
 */
package com.jalberix.wialon.presentation.video.unitvideo.livestream

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.bluelinelabs.conductor.RouterTransaction
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerFullscreenVideoBinding
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.map.base.BaseMapController
import com.jalberix.wialon.presentation.map.base.OnMapReadyListener
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.animateIn
import com.jalberix.wialon.presentation.support.animateOut
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.getDimenPx
import com.jalberix.wialon.presentation.support.hideStatusBars
import com.jalberix.wialon.presentation.support.hideSystemBars
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.showSystemUI
import com.jalberix.wialon.presentation.support.visible

/**
 * Acts both as the contract view that the presenter calls and as the map-ready listener of the
 * child map controller it creates.
 */
class StreamingFullScreenController :
    BaseViewStateController<StreamingFullScreenContract.ContractView, StreamingFullScreenContract.Presenter, StreamingFullScreenState>,
    StreamingFullScreenContract.ContractView, OnMapReadyListener {

    /**
     * Set only in initMapController, so onMapReady and onUpdateUnit do nothing until the delayed
     * map setup has run.
     */
    private var unitMapController: BaseMapController? = null
    /**
     * The Bundle constructor can make this null when the key is missing, so readers must handle
     * null.
     */
    private var camName: String? = ""
    private var unitId = 0L
    private var channelId = 0
    private var streamLink: String? = ""
    private var isMapReady = false
    /**
     * Filled by the first update that has a position; later updates copy only the position into
     * it.
     */
    var unit: UnitModel? = null
    /**
     * True from ACTION_DOWN to ACTION_UP on the map overlay; hideControlsRunnable leaves the bars
     * alone while it is true.
     */
    private var isDragging = false
    private lateinit var binding: ControllerFullscreenVideoBinding
    /**
     * Every post and removal uses the same hideControlsRunnable instance, so removeCallbacks
     * cancels a pending auto-hide.
     */
    private var hideControlsHandler = Handler(Looper.getMainLooper())
    private var isAnimating = false
    /**
     * Starts from the constructor or args and is changed by toggleMap; onSaveViewState writes its
     * current value.
     */
    private var mapIsShown = true
    /**
     * Tracks whether the app bar and footer are shown; the map positioning math adds a footer
     * offset only when this is true.
     */
    private var isControlsVisible = true
    /**
     * Mirrors the play button: true while the play icon is shown, meaning the stream is stopped;
     * togglePlayButton writes it.
     */
    private var isStopped = false


    /**
     * Offsets between the overlay's position and the finger's raw coordinates, taken at
     * ACTION_DOWN, so that during a drag the map keeps the point that was grabbed.
     */
    var dX = 0f
    var dY = 0f
    var lastAction = 0

    override fun createViewState() = StreamingFullScreenState()
    override fun createPresenter() = component.getStreamingFullScreenPresenter()

    /**
     * handleBack calls this on the target controller when the screen closes, passing the stopped
     * state and the channel.
     */
    interface VideoListener {
        /**
         * Gets video Stop event with additional parameters
         *
         * @param isStopped whether the video playback is stopped
         * @param chId  channel id of the camera
         */
        fun videoStopped(isStopped: Boolean, chId: Int)
    }

    companion object {
        const val TOGGLE_MAP_ANIMATION_DURATION_MILLIS = 150L
        const val ANIMATION_DURATION_MILLIS = 300L
        const val HIDE_CONTROLS_DELAY_MILLIS = 3500L
        /**
         * KEY_SHOW_MAP and KEY_CONTROLS_VISIBLE also go into the saved view state Bundle, while
         * KEY_IS_STOPPED and KEY_STREAM_LINK are kept in args.
         */
        const val KEY_STREAM_LINK = "KEY_STREAM_LINK"
        const val KEY_CAMERA_NAME = "KEY_CAMERA_NAME"
        const val KEY_SHOW_MAP = "KEY_SHOW_MAP"
        const val KEY_CHANNEL_ID = "KEY_CHANNEL_ID"
        const val KEY_UNIT_ID = "KEY_UNIT_ID"
        const val KEY_IS_STOPPED = "KEY_IS_STOPPED"
        const val KEY_CONTROLS_VISIBLE = "KEY_CONTROLS_VISIBLE"
    }

    /**
     * Controller for fullscreen video display
     *
     * @param streamLink needed to display video without additional request for stream link
     * @param unitId needed to understand whose unit it is
     * @param channelId channel id of the camera
     * @param cameraName needed for toolbar title
     * @param showMap whether the map is shown
     */

    constructor(
        streamLink: String?,
        unitId: Long,
        channelId: Int,
        cameraName: String,
        showMap: Boolean,
        listener: VideoListener
    ) : super() {
        // The listener must be a LiveStreamController, or this cast throws; handleBack later reads
        // it back as a VideoListener.
        targetController = listener as LiveStreamController

        // Each value is written both to a field and to args so that the Bundle constructor can
        // rebuild the same screen.
        this.streamLink = streamLink
        args.putString(KEY_STREAM_LINK, streamLink)

        this.camName = cameraName
        args.putString(KEY_CAMERA_NAME, cameraName)

        this.unitId = unitId
        args.putLong(KEY_UNIT_ID, unitId)

        this.channelId = channelId
        args.putInt(KEY_CHANNEL_ID, channelId)

        this.mapIsShown = showMap
        args.putBoolean(KEY_SHOW_MAP, showMap)
    }

    /**
     * Restores the fields from args; KEY_IS_STOPPED defaults to false when absent, so a rebuilt
     * screen plays unless a stopped state was saved.
     */
    constructor(args: Bundle) : super(args) {
        this@StreamingFullScreenController.camName = args.getString(KEY_CAMERA_NAME)
        this.streamLink = args.getString(KEY_STREAM_LINK)
        this.unitId = args.getLong(KEY_UNIT_ID)
        this.channelId = args.getInt(KEY_CHANNEL_ID)
        this.mapIsShown = args.getBoolean(KEY_SHOW_MAP)
        this.isStopped = args.getBoolean(KEY_IS_STOPPED)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // A new binding is made for each view, and playback starts here before the listeners are
        // attached.
        binding = ControllerFullscreenVideoBinding.inflate(inflater, container, false)
        if (!isStopped) {
            startPlayback()
        }
        setPlayButtonListener()
        setPauseButtonListener()
        setHideControlsListener()
        initToolbar()
        return binding.root
    }

    private fun initToolbar() {
        binding.toolbar.title = camName
        // Raises the app bar so it is drawn above the stream and the map.
        binding.appBar.bringToFront()
        binding.toolbar.setNavigationOnClickListener {
            // Back navigation goes through the activity, which leads to handleBack.
            activity?.onBackPressed()
        }
    }

    /**
     * Fades the bars out, then snaps the map to the top or bottom edge of the root, depending on
     * which half its center is in. Example: mapBorder height 1000, bottomMargin 20 gives a
     * boundary of 490; a map at y 600 with height 300 has center 750, so it moves to root height
     * minus 300.
     */
    private fun hideControls() {
        if (view == null) return
        isControlsVisible = false
        binding.appBar.animateOut(ANIMATION_DURATION_MILLIS)
        binding.footer.animateOut(ANIMATION_DURATION_MILLIS)
        val params = binding.mapBorder.layoutParams as ViewGroup.MarginLayoutParams
        val centerY = binding.mapContainer.y + binding.mapContainer.height / 2
        val mapBoundaryCenter: Int = (binding.mapBorder.measuredHeight - params.bottomMargin) / 2

        if (centerY >= mapBoundaryCenter) {
            binding.mapContainer.animate().y(binding.root.height.toFloat() - binding.mapContainer.height).setDuration(ANIMATION_DURATION_MILLIS).start()
            binding.mapContainerClicker.animate().y(binding.root.height.toFloat() - binding.mapContainer.height).setDuration(ANIMATION_DURATION_MILLIS).start()
        } else {
            binding.mapContainer.animate().y(0f).setDuration(ANIMATION_DURATION_MILLIS).start()
            binding.mapContainerClicker.animate().y(0f).setDuration(ANIMATION_DURATION_MILLIS).start()
        }
    }

    /**
     * Fades the bars in and moves the map to just clear the footer, with an 8dp gap. Example: root
     * 1080, footer 120, map 360 and a gap of 21px give a bottom y of 1080-120-360-21=579; a map in
     * the top half goes to y 120+21=141.
     */
    private fun showControls() {
        if (view == null) return
        isControlsVisible = true
        binding.appBar.animateIn(ANIMATION_DURATION_MILLIS)
        binding.footer.animateIn(ANIMATION_DURATION_MILLIS)

        val params = binding.mapBorder.layoutParams as ViewGroup.MarginLayoutParams
        val centerY = binding.mapContainer.y + binding.mapContainer.height / 2
        val mapBoundaryCenter: Int = (binding.mapBorder.measuredHeight - params.bottomMargin) / 2

        if (centerY >= mapBoundaryCenter) {
            binding.mapContainer.animate().y( (binding.root.height - binding.footer.height).toFloat() - binding.mapContainer.height - dpToPx(8f) ).setDuration(ANIMATION_DURATION_MILLIS).start()
            binding.mapContainerClicker.animate().y( (binding.root.height - binding.footer.height).toFloat() - binding.mapContainer.height - dpToPx(8f) ).setDuration(ANIMATION_DURATION_MILLIS).start()
        } else {
            binding.mapContainer.animate().y( binding.footer.height.toFloat() + dpToPx(8f) ).setDuration(ANIMATION_DURATION_MILLIS).start()
            binding.mapContainerClicker.animate().y( binding.footer.height.toFloat() + dpToPx(8f) ).setDuration(ANIMATION_DURATION_MILLIS).start()
        }
    }

    /**
     * Animates translationX and translationY of the map and its touch overlay together, linearly
     * over 300 ms. The footer offset is added only while the controls are visible; callers pass it
     * negative for bottom corners so the map stays above the footer, and positive for top corners.
     */
    private fun animateMapTo(view: View?, x: Float, y: Float, footerHeaderHeight: Int) {
        val footerHeaderValue = if (isControlsVisible) footerHeaderHeight.toFloat() else 0f
        val animationSet = AnimatorSet()
        var moveYAnimation = ObjectAnimator.ofFloat(
            binding.mapContainer,
            "translationY",
            binding.mapContainer.y,
            y + footerHeaderValue
        )
        var moveXAnimation = ObjectAnimator.ofFloat(
            binding.mapContainer,
            "translationX",
            binding.mapContainer.x,
            x
        )
        var moveYAnimationClicker = ObjectAnimator.ofFloat(
            binding.mapContainerClicker,
            "translationY",
            binding.mapContainerClicker.y,
            y + footerHeaderValue
        )
        var moveXAnimationClicker = ObjectAnimator.ofFloat(
            binding.mapContainerClicker,
            "translationX",
            binding.mapContainerClicker.x,
            x
        )
        animationSet.playTogether(moveXAnimation, moveYAnimation, moveXAnimationClicker, moveYAnimationClicker)
        animationSet.interpolator = LinearInterpolator()
        animationSet.duration = ANIMATION_DURATION_MILLIS
        animationSet.start()
    }

    /**
     * Hides the bars only when the view still exists, no animation is running, the app bar is
     * visible and no drag is in progress.
     */
    private val hideControlsRunnable = Runnable {
        if (view != null && !isAnimating) {
            if (binding.appBar.visibility == View.VISIBLE) {
                if (!isDragging) hideControls()
            }
        }
    }

    /**
     * Schedules the auto-hide 3500 ms after now.
     */
    private fun startHideControlsTimer() {
        hideControlsHandler.postDelayed(hideControlsRunnable, HIDE_CONTROLS_DELAY_MILLIS)
    }

    /**
     * A tap first cancels any pending auto-hide, then toggles the bars. Only the show branch
     * schedules a new auto-hide.
     */
    private fun setHideControlsListener() {
        binding.fullScreenStreamView.setOnClickListener {
            hideControlsHandler.removeCallbacks(hideControlsRunnable)
            if(isAnimating) return@setOnClickListener
            if (binding.appBar.visibility == View.VISIBLE) {
                hideControls()
            } else {
                showControls()
                hideControlsHandler.postDelayed(hideControlsRunnable, HIDE_CONTROLS_DELAY_MILLIS)
            }
        }
    }

    /**
     * Shows the pause icon, which also clears isStopped, and arms the auto-hide. A null or blank
     * link makes the stream view fetch a link by unit and channel; any other link starts the
     * stream directly.
     */
    private fun startPlayback() {
        togglePlayButton(false)
        startHideControlsTimer()
        binding.fullScreenStreamView.let { view ->
            if (streamLink.isNullOrBlank()) startStreamWithoutLink() else startStreamWithLink()
        }
    }


    private fun startStreamWithoutLink() {
        binding.fullScreenStreamView.getLinkAndStart(
            unitId,
            channelId
        ) { errorMessage -> handleError(errorMessage) }
    }

    private fun startStreamWithLink() {
        // Reached only when startPlayback found the link neither null nor blank, which is why the
        // non-null assertion holds.
        binding.fullScreenStreamView.startStream(
            streamLink!!,
            unitId,
            channelId
        ) { errorMessage -> handleError(errorMessage) }
    }

    /**
     * Stops the stream and shows the play icon, which sets isStopped, before showing the alert.
     */
    private fun handleError(errorMessage: String) {
        binding.fullScreenStreamView.stopStream()
        togglePlayButton(true)
        showErrorAlert(errorMessage)
    }

    /**
     * Tints the map icon and fades mapBorder in or out over 150 ms, then stores the choice.
     */
    private fun toggleMap(context: Context, show: Boolean) {
        if (view == null) return
        if (show) {
            binding.mapIcon.imageTintList = ContextCompat.getColorStateList(context, R.color.blueAccent)
            binding.mapBorder.animateIn(TOGGLE_MAP_ANIMATION_DURATION_MILLIS)
        } else {
            binding.mapIcon.imageTintList = ContextCompat.getColorStateList(context, R.color.colorHintText)
            binding.mapBorder.animateOut(TOGGLE_MAP_ANIMATION_DURATION_MILLIS)
        }
        saveMapVisibilitySetting(show)
    }

    private fun saveMapVisibilitySetting(isVisible: Boolean) {
        // The choice is saved through the presenter per unit and channel, and mapIsShown is
        // updated so that onSaveViewState writes it.
        presenter.saveMapSettingForCamera(isVisible, unitId, channelId)
        mapIsShown = isVisible
    }

    /**
     * Play always asks the stream view to fetch a fresh link by unit and channel, ignoring
     * streamLink; its error path does the same steps as handleError.
     */
    private fun setPlayButtonListener() {
        binding.playIcon.setOnClickListener {
            togglePlayButton(false)
            binding.pauseIcon.visible()
            binding.fullScreenStreamView.apply {
                getLinkAndStart(
                    unitId,
                    channelId
                ) { errorMessage ->
                    stopStream()
                    togglePlayButton(true)
                    showErrorAlert(errorMessage)
                }
            }
        }
    }

    /**
     * isPlay true means the play icon is shown and the stream counts as stopped; false shows
     * pause. The value is stored in isStopped.
     */
    internal fun togglePlayButton(isPlay: Boolean) {
        if (isPlay) {
            binding.pauseIcon.invisible()
            binding.playIcon.visible()
        } else {
            binding.pauseIcon.visible()
            binding.playIcon.invisible()
        }
        isStopped = isPlay
    }

    private fun setPauseButtonListener() {
        binding.pauseIcon.setOnClickListener {
            // Stops the stream and shows the play icon, so a later back press reports it as
            // stopped.
            binding.fullScreenStreamView?.stopStream()
            togglePlayButton(true)
        }
    }

    /**
     * The close button always hides the map; the map icon toggles it based on mapBorder's current
     * visibility.
     */
    private fun setMapClickListeners(view: View) {
        binding.mapClose.setOnClickListener { clickedView -> toggleMap(clickedView.context, false) }
        binding.mapIcon.setOnClickListener { clickedView ->
            if (binding.mapBorder?.visibility == View.VISIBLE)
                toggleMap(clickedView.context, false)
            else toggleMap(clickedView.context, true)
        }
    }

    /**
     * Applies the hidden-map state and attaches listeners, then sizes the map and its overlay and
     * places both at the right edge. Example: screen width 1080, size 360, 8dp=21px gives
     * x=1080-21-21-360=678; y is margin_small_twice when the controls are shown, else 0. Both
     * views share the overlay's LayoutParams object.
     */
    private fun initMap(view: View) {
        hideMapIfNeeded(view)
        setMapTouchListener(view)
        setMapClickListeners(view)

        val mapContainerSize = getMapContainerSize()
        val layoutsToModify = arrayOf(binding.mapContainer,  binding.mapContainerClicker)
        val lp = binding.mapContainerClicker.layoutParams

        layoutsToModify.forEach { container ->
            container.x = Resources.getSystem().displayMetrics.widthPixels.toFloat() - dpToPx(8f) - dpToPx(8f) - mapContainerSize.toFloat()
            container.y = if (isControlsVisible) { getDimenPx(activity!!, R.dimen.margin_small_twice).toFloat() } else 0f
            lp.width = mapContainerSize
            container.layoutParams = lp
            // Clips the map container to its outline
            container.clipToOutline = true
        }

        // The child map controller is created 300 ms later rather than straight away.
        Handler(Looper.getMainLooper()).postDelayed({ initMapController(binding.mapContainer) }, ANIMATION_DURATION_MILLIS)
    }

    /**
     * Hosts a BaseMapController in a child router on the container, with popping of the last view
     * turned off, and gets it back by its tag. Zoom and map clicks are disabled, and this
     * controller is registered to hear when the map is ready. A map update is requested after
     * another 300 ms.
     */
    private fun initMapController(mapContainer: ViewGroup) {
        mapContainer.visible()
        val childRouter =
            getChildRouter(mapContainer).setPopsLastView(false)
        childRouter.setRoot(
            RouterTransaction.with(BaseMapController(false)).tag(
                "UnitMapController"
            )
        )
        val baseMapController = childRouter.getControllerWithTag("UnitMapController") as BaseMapController
        baseMapController.setDisableZoomButton(true)
        baseMapController.setOnMapLongClickListener(null)
        baseMapController.setOnMapClickListener(null)
        baseMapController.setOnMapReadyListener(this)
        unitMapController = baseMapController
        Handler(Looper.getMainLooper()).postDelayed(
            { unitMapController?.update(true)
        }, ANIMATION_DURATION_MILLIS)
    }

    /**
     * Display metrics come from the whole device, while orientation comes from this controller's
     * resources. Either branch yields one third of the longer side: in portrait 1080x2340 it is
     * 2340/3=780, and in landscape 2340x1080 it is also 780.
     */
    private fun getMapContainerSize(): Int {
        val dimension = Resources.getSystem().displayMetrics
            return if (resources!!.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                dimension.widthPixels / 3
            } else dimension.heightPixels / 3
    }

    /**
     * The overlay takes the touches and moves itself and the map together. Its limits are worked
     * out from mapBorder on every event, so they follow layout changes.
     */
    private fun setMapTouchListener(view: View) {
        binding.mapContainerClicker.setOnTouchListener { clickedView, motionEvent ->
            val params = binding.mapBorder.layoutParams as MarginLayoutParams
            val upperBoundary = binding.mapBorder.y - params.topMargin
            val bottomBoundary = binding.mapBorder.y + binding.mapBorder.measuredHeight - params.bottomMargin - clickedView.measuredHeight
            val rightBoundary = binding.mapBorder.width.toFloat() - clickedView.width
            val leftBoundary = 0F
            val footerHeight = binding.footer.height

            when (motionEvent.actionMasked) {
                // Starting a drag also blocks the auto-hide through isDragging.
                MotionEvent.ACTION_DOWN -> {
                    dX = clickedView.x - motionEvent.rawX
                    dY = clickedView.y - motionEvent.rawY
                    lastAction = MotionEvent.ACTION_DOWN
                    isDragging = true
                }
                // Keeps the map inside mapBorder, with the vertical range shrunk by footer height
                // plus 8dp when the controls are shown. Example: upper 0, bottom 1200, footer 120,
                // 8dp=21 gives the range 141..1059, so a finger position of 50 is clamped to 141.
                MotionEvent.ACTION_MOVE -> {
                    val newPositionY = motionEvent.rawY + dY
                    val newPositionX = motionEvent.rawX + dX

                    val footerHeaderHeight = if (isControlsVisible) footerHeight + dpToPx(8f) else 0

                    var finalYCoordinate = 0f
                    finalYCoordinate =
                        if (newPositionY < upperBoundary + footerHeaderHeight) upperBoundary + footerHeaderHeight
                        else if (newPositionY > bottomBoundary - footerHeaderHeight) bottomBoundary - footerHeaderHeight
                        else newPositionY

                    var finalXCoordinate = 0f
                    finalXCoordinate =
                        if (newPositionX < leftBoundary) leftBoundary
                        else if (newPositionX > rightBoundary) rightBoundary
                        else newPositionX

                    val moveViews = arrayOf(binding.mapContainer, clickedView)

                    // Sets translation rather than x or y on both views, so the map and the
                    // overlay stay on top of each other.
                    moveViews.forEach { view ->
                        view.translationY = finalYCoordinate
                        view.translationX = finalXCoordinate
                    }
                }
                // On release the map snaps to the corner of whichever quadrant its center is in.
                // The four branches cover every mix of right/left and bottom/top. Afterwards
                // dragging ends and the auto-hide is armed again.
                MotionEvent.ACTION_UP -> {
                    val bsThumbCenterX = clickedView.x + clickedView.width / 2
                    val isRightHalf =
                        bsThumbCenterX >= (binding.mapBorder.width - params.marginEnd) / 2

                    val bsThumbCenterY = clickedView.y + clickedView.height / 2
                    val isBottomHalf =
                        bsThumbCenterY >= ((binding.mapBorder.measuredHeight - params.bottomMargin) / 2)
                    if (isRightHalf && isBottomHalf) {
                        animateMapTo(view, rightBoundary, bottomBoundary, -footerHeight - dpToPx(8f))
                    } else if (isRightHalf && !isBottomHalf) {
                        animateMapTo(view, rightBoundary, upperBoundary, footerHeight + dpToPx(8f))
                    } else if (!isRightHalf && isBottomHalf) {
                        animateMapTo(view, leftBoundary, bottomBoundary, -footerHeight - dpToPx(8f))
                    } else if (!isRightHalf && !isBottomHalf) {
                        animateMapTo(view, leftBoundary, upperBoundary, footerHeight + dpToPx(8f))
                    }
                    isDragging = false
                    startHideControlsTimer()
                }
                else -> {
                    // Every other action is consumed as well, doing nothing.
                    return@setOnTouchListener true
                }
            }
            // Returning true claims the gesture, so the overlay keeps getting the move and up
            // events that follow.
            return@setOnTouchListener true
        }
    }

    /**
     * Sets the map to display only: interaction off, no nav button, no padding, address shown.
     * Subscribing to unit events only now means updates arrive when a map exists to draw them.
     */
    override fun onMapReady() {
        unitMapController?.let {
            it.setMapEnable(false)
            it.setShowNavButton(false)
            it.setMapPadding(0, 0, 0, 0)
            it.setShowCurrentUnitAddress(true)
        }
        isMapReady = true
        presenter.subscribeToEvents(unitId)
    }

    /**
     * Hides all system bars on layouts where full_screen is true and only the status bar
     * elsewhere; sensor orientation lets the screen rotate.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        if (resources?.getBoolean(R.bool.full_screen) == true) hideSystemBars(this)
        else hideStatusBars(this)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    /**
     * Updates without a position are ignored. The first stored unit is kept, with only its
     * position changed later, so the non-null assertion below holds. Each update adds an active
     * marker and centers the map on it.
     */
    override fun onUpdateUnit(unitModel: UnitModel) {
        unitModel.position ?: return
        if (this.unit == null) this.unit = unitModel
        else this.unit?.position = unitModel.position
        unitMapController?.let { unitMapController ->
            unitMapController.createUnitMarker(this.unit!!, true)?.let { unitMarker ->
                unitMarker.isActive = true
                unitMapController.addUnitMarker(unitMarker)
                unitMapController.centerOnUnitMarker(unitMarker, true)
            }
        }
    }

    /**
     * Reports the stopped state and channel to the target controller, hides the stream view, locks
     * orientation with NOSENSOR and shows the system UI before the default back handling.
     */
    override fun handleBack(): Boolean {
        val targetController = targetController as? VideoListener
        targetController?.videoStopped(isStopped, channelId)
        view?.let { view ->
            binding.fullScreenStreamView.visibility = View.GONE
        }
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        showSystemUI(this)
        return super.handleBack()
    }

    /**
     * Copies the stream view's current link into args, so a rebuilt controller can start without
     * fetching a link.
     */
    override fun onDetach(view: View) {
        super.onDetach(view)
        val link = binding.fullScreenStreamView.streamLink
        args.putString(KEY_STREAM_LINK, link)
    }

    /**
     * Used on first creation; the restore path calls initMap from onRestoreViewState instead.
     */
    override fun onNewViewStateInstance() {
        view?.let { initMap(it) }
    }

    /**
     * The map and bar flags go into the view state Bundle, while the stopped flag goes into args
     * so that the Bundle constructor also sees it.
     */
    override fun onSaveViewState(view: View, outState: Bundle) {
        super.onSaveViewState(view, outState)
        outState.putBoolean(KEY_SHOW_MAP, mapIsShown)
        args.putBoolean(KEY_IS_STOPPED, binding.fullScreenStreamView.isStopped())
        outState.putBoolean(KEY_CONTROLS_VISIBLE, binding.appBar.visibility == View.VISIBLE)
    }

    /**
     * initMap runs before the saved flags are read, so it lays out with the current field values.
     * hideMapIfNeeded then runs again with the restored map flag, and playback restarts from the
     * saved link unless it was stopped.
     */
    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        super.onRestoreViewState(view, savedViewState)
        initMap(view)
        mapIsShown = savedViewState.getBoolean(KEY_SHOW_MAP, true)
        isStopped = args.getBoolean(KEY_IS_STOPPED)
        restoreFooterHeaderState(savedViewState, view)
        hideMapIfNeeded(view)
        streamLink = args.getString(KEY_STREAM_LINK)
        if (!isStopped) startPlayback()
    }

    private fun restoreFooterHeaderState(
        savedViewState: Bundle,
        view: View
    ) {
        // Defaults to shown when no value was saved.
        isControlsVisible = savedViewState.getBoolean(KEY_CONTROLS_VISIBLE, true)
        if (isControlsVisible) {
            binding.appBar.visible()
            binding.footer.visible()
        } else {
            binding.appBar.invisible()
            binding.footer.invisible()
        }
    }

    /**
     * Only hides the map: when mapIsShown is true, the map's visibility is left as it is.
     */
    private fun hideMapIfNeeded(view: View) {
        if (!mapIsShown) {
            binding.mapIcon.imageTintList =
                ContextCompat.getColorStateList(activity!!, R.color.colorHintText)
            binding.mapBorder.invisible()
        }
    }

}
