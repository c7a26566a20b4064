/*
 * Displays one notification: its text, time, type name, unit name and icon fill a bottom sheet,
 * while a map controller hosted in a child router shows the event marker above it. The constructor
 * values are copied into args in init and read back by the Bundle constructor, so a rebuilt
 * controller shows the same data apart from the event. onCreateView binds the texts, registers
 * itself as the map's listener and wires clicks, long clicks and sheet sliding. When the push
 * transition ends the progress bar is shown; onMapReady then sets up the map, adds and centers the
 * marker and hides the bar.
 */
package com.jalberix.wialon.presentation.notifications.detailsmap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jalberix.wialon.databinding.ControllerNotificationDetailsMapBinding
import com.jalberix.wialon.domain.entities.Point
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.map.base.BaseMapController
import com.jalberix.wialon.presentation.map.base.ClusterController
import com.jalberix.wialon.presentation.map.base.OnMapClickListener
import com.jalberix.wialon.presentation.map.base.OnMapReadyListener
import com.jalberix.wialon.presentation.map.base.OnMarkerClickListener
import com.jalberix.wialon.presentation.map.base.entities.EventMarker
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.linkifyPhonesAndUrls
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.visible

/**
 * Shows one notification as a single event marker on an embedded map, with its text, time and icon
 * in a bottom sheet below; a history event passed with its track shows as its route.
 */
class NotificationDetailsMapController(
    private var unitId: Long,
    private var unitName: String?,
    private var lat: Double,
    private var lon: Double,
    private var notificationName: String?,
    private var text: String?,
    private var formattedTime: String?,
    private var iconUrl: String?,
    private val event: UnitEvent? = null
) : BaseViewStateController<NotificationDetailsMapContract.ContractView, NotificationDetailsMapContract.Presenter, NotificationDetailsMapState>(),
    NotificationDetailsMapContract.ContractView,
    //Subcontrollers
    OnMapReadyListener, OnMarkerClickListener, OnMapClickListener, ClusterController.ClusterListener {

    private lateinit var binding: ControllerNotificationDetailsMapBinding
    /**
     * True when the message fits in three lines. It is set after layout in onCreateView and
     * checked by onSlide, so a small sheet never shows clickableBackground.
     */
    var bottomSheetSmall = false

    /**
     * Map controllers
     */
    private lateinit var notificationMapController: BaseMapController

    /**
     * Null until onMapReady creates it, or if createEventMarker returns null; the bottom sheet
     * click centers on it only when it is set.
     */
    private var notificationMarker: EventMarker? = null

    /**
     * Every constructor argument but the event is mirrored into args so the Bundle constructor can
     * rebuild the same controller after process death (then as one marker); keys must match the
     * ones read there.
     */
    init {
        args.putLong(UNIT_ID, unitId)
        args.putString(UNIT_NAME, unitName)
        args.putDouble(CENTER_LAT, lat)
        args.putDouble(CENTER_LON, lon)
        args.putString(NOTIFICATION_NAME, notificationName)
        args.putString(TEXT, text)
        args.putString(FORMATTED_TIME, formattedTime)
        args.putString(ICON_URL, iconUrl)
    }

    /**
     * The keys match the ones written in init. A missing string key reads as null, and a missing
     * number reads as 0.
     */
    constructor(args: Bundle) : this(args.getLong(UNIT_ID),
            args.getString(UNIT_NAME),
            args.getDouble(CENTER_LAT), args.getDouble(CENTER_LON),
            args.getString(NOTIFICATION_NAME),
            args.getString(TEXT),
            args.getString(FORMATTED_TIME),
            args.getString(ICON_URL))

    override fun createViewState(): NotificationDetailsMapState = NotificationDetailsMapState()

    override fun createPresenter(): NotificationDetailsMapPresenter = component.getNotificationDetailsMapPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerNotificationDetailsMapBinding.inflate(inflater, container, false)
        binding.apply {
            toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
            messageTextView.text = text
            timeTextView.text = formattedTime
            notificationTypeTextView.text = notificationName
            titleTextView.text = unitName
            notificationImageView.setIconUrl(iconUrl)
            toolbar.title = notificationName

            messageTextView.linkifyPhonesAndUrls()

            // Posted so it runs after the text has been laid out and lineCount is real. A message
            // of one to three lines hides the drag handle and marks the sheet small; longer
            // messages keep the handle and let onSlide fade the background.
            messageTextView.post {
                if (messageTextView.lineCount <= 3) {
                    handle.invisible()
                    bottomSheetSmall = true
                } else {
                    bottomSheetSmall = false
                }
            }

            val eventMapContainer = binding.mapContainer
            // setPopsLastView(false) keeps the map as root when back is handled inside the child
            // router. The child router outlives a recreated view, so the root is set only once,
            // and the same BaseMapController is found again by its BASE_MAP tag.
            val router = getChildRouter(eventMapContainer).setPopsLastView(false)
            if (!router.hasRootController()) {
                router.setRoot(RouterTransaction.with(BaseMapController(true)).tag(BASE_MAP))
            }
            notificationMapController = router.getControllerWithTag(BASE_MAP) as BaseMapController
            notificationMapController.apply {
                setOnMarkerClickListener(this@NotificationDetailsMapController)
                setOnMapClickListener(this@NotificationDetailsMapController)
                setOnMapReadyListener(this@NotificationDetailsMapController)
            }
            // Set by a long click on the message so that the following ACTION_UP copies it
            var isLongClick = false
            // A tap on the sheet recenters the map on the notification marker. A long press copies
            // the text together with the notification name.
            bottomSheet.setOnClickListener {
                val marker = notificationMarker
                if (marker != null) notificationMapController.centerOnEventMarker(marker)
            }
            bottomSheet.setOnLongClickListener {
                copyToClipBoard(text.orEmpty(), notificationName.orEmpty())
                true
            }
            // Returns false so the long press is not consumed and the touch listener below still
            // sees the ACTION_UP that follows.
            messageTextView.setOnLongClickListener {
                isLongClick = true
                false
            }

            // Copies on the ACTION_UP that ends a long press and swallows that event, so the
            // release is not also handled as a tap or link click. ACTION_DOWN clears a stale flag.
            // Every other event goes to the view's own onTouchEvent, so links and long-press
            // detection still work.
            messageTextView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if (event.action == MotionEvent.ACTION_UP && isLongClick) {
                        copyToClipBoard(text.orEmpty(), notificationName.orEmpty())
                        isLongClick = false
                        return true
                    }

                    if (event.action == MotionEvent.ACTION_DOWN) {
                        isLongClick = false
                    }

                    return v.onTouchEvent(event)
                }
            })

            // The background behind the expanded sheet acts as a tap-outside target that collapses
            // it.
            clickableBackground.setOnClickListener {
                BottomSheetBehavior.from<View>(bottomSheet).apply {
                    state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            BottomSheetBehavior.from<View>(bottomSheet).apply {
                setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    // Fades clickableBackground with the sheet: at offset 0 (collapsed) it is
                    // gone, at 0.5 it is visible at half alpha, and when fully expanded at 1 it is
                    // opaque.
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        if (bottomSheetSmall) return
                        with(binding.clickableBackground) {
                            when (slideOffset) {
                                0f -> gone()
                                else -> {
                                    visible()
                                    alpha = slideOffset
                                }
                            }
                        }
                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) = Unit
                })
            }
        }

        return binding.root
    }

    /**
     * Forwards the active flag to whichever controller is on top of the map child router, if it is
     * a BaseMvpView. The early return stops binding, a lateinit set in onCreateView, from being
     * read when there is no view.
     */
    override fun update(isActive: Boolean) {
        if (view == null) return
        val childRouter = getChildRouter(binding.mapContainer)
        if (childRouter.backstack.isNotEmpty()) {
            with(childRouter) {
                if (backstack.last().controller is BaseMvpView) {
                    val controller = backstack.last().controller as BaseMvpView
                    controller.update(isActive)
                }
            }
        }
    }

    override fun isVisible(visible: Boolean) {
        // The qualified super picks ContractView's implementation among the inherited isVisible
        // versions.
        super<NotificationDetailsMapContract.ContractView>.isVisible(visible)
    }

    override fun onMapReady() {
        // Pads the bottom by 152 dp converted to pixels, so centering uses the map area above that
        // band.
        notificationMapController.setMapPadding(0, 0, 0, dpToPx(152F))
        notificationMapController.setMapEnable(true)
        notificationMapController.setShowCurrentUnitAddress(false)
        notificationMapController.setShowNavButton(true)

        // An event with a track (a trip or a speeding of the history) is drawn with its route; any
        // other is one marker at the constructor coordinates. The unit id is not used for it.
        val eventUnit = event?.takeIf { it.track.isNotEmpty() } ?: UnitEvent(from = Point(null, lat, lon), type = 4)
        // If createEventMarker returns null, nothing is added or centered, but the progress bar
        // below is still hidden.
        notificationMarker = notificationMapController.createEventMarker(eventUnit)
        notificationMarker?.apply {
            notificationMapController.addEventMarker(this)
            notificationMapController.centerOnEventMarker(this)
        }

        showProgressBar(false)
    }

    /**
     * Called by NotificationDetailsMapState.apply. The views are already filled from the
     * constructor values in onCreateView, so nothing more is restored here.
     */
    override fun onRestored() {
    }

    override fun onNewViewStateInstance() {
    }

    /**
     * Marker, map and unit selection callbacks from the map are accepted but ignored.
     */
    override fun onMarkerClick(data: Any?) = Unit

    override fun onMapClick() = Unit

    override fun unitSelected(unitId: Long?, unitName: String) = Unit

    fun showProgressBar(show: Boolean) {
        setVisible(show, binding.progressBar)
    }

    /**
     * Shows the progress bar only when this controller was pushed in; onMapReady hides it again.
     */
    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)

        if (changeType == ControllerChangeType.PUSH_ENTER) {
            showProgressBar(true)
        }
    }

    companion object {
        private const val UNIT_ID = "UnitId"
        private const val UNIT_NAME = "UnitName"
        private const val CENTER_LAT = "lat"
        private const val CENTER_LON = "lon"
        private const val NOTIFICATION_NAME = "notificationName"
        private const val TEXT = "text"
        private const val FORMATTED_TIME = "formattedTime"
        private const val ICON_URL = "iconUrl"
        /**
         * Tag under which the map controller is stored in and fetched from the child router.
         */
        private const val BASE_MAP = "BASE_MAP1"
    }
}
