/*
 * Shows one unit's camera streams in a two-column grid and, when the settings allow it, a small
 * fixed map of the unit hosted in a child router. A new or restored view state passes the unit to
 * the presenter. The presenter then calls showScreenContents, which sets map visibility and fills
 * the grid. update(isActive) subscribes to or unsubscribes from unit events and resumes or pauses
 * the streams. playingViews keeps (adapter position, channel id) pairs for the streams that were
 * running at pause, so they can be restarted; the list is also saved to the view state as JSON.
 */
package com.jalberix.wialon.presentation.video.unitvideo.livestream

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.databinding.ControllerLiveStreamBinding
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.map.base.BaseMapController
import com.jalberix.wialon.presentation.map.base.OnMapReadyListener
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.visible

/**
 * The constructor values are written into args, so the Bundle constructor can rebuild an equal
 * controller after the framework recreates it.
 */
class LiveStreamController(unitId: Long, unitName: String?, unit: UnitModel?) :
    BaseViewStateController<LiveStreamContract.ContractView, LiveStreamContract.Presenter,
            LiveStreamState>(), LiveStreamContract.ContractView, OnMapReadyListener,
    StreamingFullScreenController.VideoListener {

    companion object {
        const val TAG_LIVE_STREAM_MAP_CONTROLLER =
            "LiveStreamMapController"
        const val KEY_UNIT = "key_unit"
        const val KEY_PLAYING_VIEWS = "KEY_PLAYING_VIEWS"
    }

    private var unitMapController: BaseMapController? = null

    private lateinit var binding: ControllerLiveStreamBinding
    private var activeMarker: UnitMarker? = null
    /**
     * Taken from the constructor; initRecycler, onMapReady and restartVideosIfNeeded dereference
     * it with !!, so a controller built with a null unit fails there.
     */
    private var unit: UnitModel?
    var playingViews = mutableListOf<Pair<Int, Int>>()
    private var streamsAdapter: StreamsAdapter? = null

    /**
     * Centering on activeMarker happens only in the first onMapReady call; this flag makes later
     * calls skip it.
     */
    private var isMapReady = false

    init {
        // The "UnitId" key is read back in update when subscribing to events.
        args.putLong("UnitId", unitId)
        args.putString("UnitName", unitName)
        args.putParcelable(KEY_UNIT, unit)
        this.unit = unit
    }

    constructor(args: Bundle) : this(
        args.getLong("UnitId"),
        args.getString("UnitName"),
        args.getParcelable(KEY_UNIT)
    )

    override fun createViewState() = LiveStreamState()

    override fun createPresenter() = component.liveStreamPresenter

    /**
     * Forwards the active state to the top controller of the map router, and only when that
     * controller is a BaseMvpView; if the map was never shown the backstack is empty and nothing
     * happens.
     */
    private fun updateMap(isActive: Boolean) {
        val childRouter: Router = getChildRouter(binding.mapContainer)
        if (childRouter.backstack.isNotEmpty()) {
            val controller = childRouter.backstack.last().controller
            if (controller is BaseMvpView) {
                controller.update(isActive)
            }
        }
    }

    override fun isVisible(visible: Boolean) {
        super.isVisible(visible)
    }

    /**
     * Drops the first entry for that channel so restartVideosIfNeeded will not start it again; a
     * false flag changes nothing.
     */
    override fun videoStopped(isStopped: Boolean, chId: Int) {
        if (isStopped) {
            val index = playingViews.indexOfFirst { it.second == chId }
            if (index >= 0) {
                playingViews.removeAt(index)
            }
        }
    }

    private fun initRecycler() {
        // Tapping a tile hides the grid before fullscreen opens; passing this as the VideoListener
        // routes the stop callback back to videoStopped.
        streamsAdapter = StreamsAdapter(::showErrorAlert, unit!!) { streamLink, uid, chId, title ->
            binding.streamsRecycler.visibility = View.GONE
            presenter.showFullscreen(streamLink, uid, chId, title, this)
        }

        binding.streamsRecycler.apply {
            layoutManager = GridLayoutManager(activity, 2)
            adapter = streamsAdapter
            itemAnimator = null
            isFocusableInTouchMode = false
            isFocusable = false
        }.also {
            // Jumps back to the top whenever rows are inserted, for example when submitList adds
            // cameras.
            streamsAdapter?.registerAdapterDataObserver(object :
                RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    binding.streamsRecycler.scrollToPosition(0)
                }
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerLiveStreamBinding.inflate(inflater, container, false)
        initRecycler()

        return binding.root
    }

    override fun showScreenContents(settings: UnitStreamsSettings) {
        if (settings.isMainMapVisible) {
            // The map is attached 300 ms later; showMap checks view again because the view may be
            // destroyed by then.
            Handler(Looper.getMainLooper()).postDelayed({
                showMap()
            }, 300)
        } else {
            hideMap()
        }
        // Only visible cameras become tiles; with 5 cameras and 1 hidden the grid shows 4 tiles in
        // 2 rows.
        streamsAdapter?.submitList(settings.camerasList.filter { it.isVisible })
    }

    private fun hideMap() {
        if (view == null) return
        binding.mapContainer.gone()
    }

    private fun showMap() {
        if (view == null) return
        binding.mapContainer.visible()
        binding.mapContainer.setOnClickListener {
            unitMapController?.update(true)
        }

        // With setPopsLastView(false), back navigation does not pop the map's root controller.
        val router = getChildRouter(binding.mapContainer).setPopsLastView(false)

        // Every showMap call replaces the map root; the tag lets initMapController look it up
        // again.
        router.setRoot(
            RouterTransaction.with(
                BaseMapController(false)
            ).tag(TAG_LIVE_STREAM_MAP_CONTROLLER)
        )

        initMapController(router)
    }

    /**
     * Makes the map static: no interaction, no nav button, no padding. It then places the unit
     * marker through onUpdateUnit.
     */
    override fun onMapReady() {
        unitMapController?.let {
            it.mapEnable = false
            it.showNavButton = false

            if (!isMapReady) {
                activeMarker?.let { activeMarker ->
                    it.centerOnUnitMarker(activeMarker, true)
                }
            }

            it.setMapPadding(0, 0, 0, 0)
            it.showCurrentUnitAddress = true
        }
        isMapReady = true
        onUpdateUnit(unit!!)
    }

    /**
     * The cast relies on showMap having just set a BaseMapController under this tag.
     */
    private fun initMapController(childRouter: Router) {
        val unitMapController =
            childRouter.getControllerWithTag(TAG_LIVE_STREAM_MAP_CONTROLLER)
                    as BaseMapController

        unitMapController.disableZoomButton = true
        unitMapController.onMapReadyListener = this
        unitMapController.onMapLongClickListener = null

        // Starts the map only if it is not yet initialised.
        if (!unitMapController.isAppMapInitialized) {
            unitMapController.update(true)
        }

        this.unitMapController = unitMapController
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        unit?.let {
            presenter.onNewViewStateInstance(it)
        }
    }

    override fun onNewViewStateInstance() {
        unit?.let {
            presenter.onNewViewStateInstance(it)
        }
    }

    /**
     * On deactivation it unsubscribes, then records the running streams and stops all of them. On
     * activation it resubscribes with the unit id from args and restarts the recorded streams.
     */
    override fun update(isActive: Boolean) {
        if (view == null) return
        if (isActive) {
            updateMap(isActive)
            presenter.subscribeToEvents(args.getLong("UnitId"))
            restartVideosIfNeeded()
        } else {
            presenter.unsubscribeFromEvents()
            rememberRunningVideosThenStopAll()
        }
    }

    private fun restartVideosIfNeeded() {
        if (view == null) return
        // After 100 ms, each recorded channel is restarted in the tile at its stored position.
        // Positions with no view holder at that point are skipped.
        Handler(Looper.getMainLooper()).postDelayed({
            playingViews.forEach({
                if (viewState != null) {
                    binding.streamsRecycler.findViewHolderForAdapterPosition(it.first)
                        ?.let { viewHolder ->
                            when (viewHolder) {
                                is StreamsAdapter.ViewHolder -> {
                                    viewHolder.itemBinding?.streamView?.startStream(unit!!.id, it.second, ::showErrorAlert)
                                }
                            }
                        }
                }
            })
        }, 100)
        // The grid becomes visible right away, while the restarts run after the delay.
        binding.streamsRecycler.visible()
    }

    private fun rememberRunningVideosThenStopAll() {
        if (view == null) return
        // Rebuilt from scratch; if the tiles at positions 0 and 3 are playing channels 1 and 4,
        // the list becomes [(0,1),(3,4)].
        playingViews.clear()
        for (i in 0..(binding.streamsRecycler.adapter!!.itemCount)) {

            val viewHolder = binding.streamsRecycler.findViewHolderForAdapterPosition(i)
            val streamView = if (viewHolder is StreamsAdapter.ViewHolder) {
                viewHolder.itemBinding?.streamView
            } else null

            val chId: Int? = streamView?.chId
            if (streamView?.isVideoRunning() == true) {
                playingViews.add(Pair(i, chId!!))
            }
            // Every bound tile is stopped, whether it was running or not.
            streamView?.stopStreamManually()
        }
        binding.streamsRecycler.gone()
    }

    /**
     * Stops all tiles without recording them, and empties playingViews so a later update(true)
     * restarts nothing.
     */
    fun stopAll() {
        if (view == null) return
        playingViews.clear()
        val itemCount = binding.streamsRecycler.adapter?.itemCount ?: 0
        for (i in 0..itemCount) {
            val viewHolder = binding.streamsRecycler.findViewHolderForAdapterPosition(i)
            val streamView = if (viewHolder is StreamsAdapter.ViewHolder) {
                viewHolder.itemBinding?.streamView
            } else null
            streamView?.stopStreamManually()
        }
    }

    /**
     * Written only when something is recorded; restore leaves the current list alone when the key
     * is absent.
     */
    override fun onSaveViewState(view: View, outState: Bundle) {
        if (playingViews.isNotEmpty()) {
            val gson = Gson()
            outState.putString(KEY_PLAYING_VIEWS, gson.toJson(playingViews))
        }
    }

    override fun onRestoreViewState(view: View, savedViewState: Bundle) {
        val restoredJson = savedViewState.getString(KEY_PLAYING_VIEWS)
        if (!restoredJson.isNullOrEmpty()) {
            val gson = Gson()
            // The TypeToken keeps the generic element type, which Gson needs to rebuild the pairs.
            val type = object : TypeToken<MutableList<Pair<Int, Int>>>() {}.type
            playingViews = gson.fromJson(restoredJson, type)
        }
    }

    /**
     * Updates without a position are ignored. Otherwise the position is copied into the stored
     * unit, and an active marker is created, added and centred on.
     */
    override fun onUpdateUnit(unitModel: UnitModel) {
        if (unitModel.position == null) return
        unit?.let { unit ->
            unit.position = unitModel.position
            unitMapController?.let {
                it.createUnitMarker(unit, true)?.let { unitMarker ->
                    unitMarker.isActive = true
                    it.addUnitMarker(unitMarker)
                    it.centerOnUnitMarker(unitMarker, true)
                }
            }
        }
    }
}
