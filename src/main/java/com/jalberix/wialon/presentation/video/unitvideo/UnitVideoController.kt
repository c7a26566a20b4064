/*
 * Shows a unit's video in up to three tabs (live stream, playback and downloaded files), built
 * from the command names in the unit's videoCommands. The constructor writes its arguments into
 * the args bundle so the Bundle constructor can rebuild the controller, and PagerAdapter later
 * reads the id and name back from those args. onCreateView inflates the layout, creates the
 * adapter once and wires the toolbar buttons, mostly to the presenter. On each page change the
 * buttons are toggled and the stream or playback in hidden tabs is stopped. The camera settings
 * dialog gets this controller as its listener, and its result goes back through
 * presenter.saveSettings.
 */
package com.jalberix.wialon.presentation.video.unitvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.bluelinelabs.conductor.viewpager.RouterPagerAdapter
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.jalberix.wialon.R
import com.jalberix.wialon.data.wialon.AccessFlag
import com.jalberix.wialon.databinding.ControllerUnitVideoBinding
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesController
import com.jalberix.wialon.presentation.video.unitvideo.livestream.CamerasAndMapVisibilityController
import com.jalberix.wialon.presentation.video.unitvideo.livestream.LiveStreamController
import com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackController

class UnitVideoController(
    private var unitId: Long,
    private var unitName: String?,
    private var unit: UnitModel?
) : BaseViewStateController<UnitVideoContract.ContractView, UnitVideoContract.Presenter, UnitVideoState>(),
    UnitVideoContract.ContractView,
    CamerasAndMapVisibilityController.StreamSettingsUpdateListener {

    private lateinit var binding: ControllerUnitVideoBinding
    private var pagerAdapter: PagerAdapter? = null
    private var canEdit = false

    init {
        // These keys must match the ones read by the Bundle constructor and by
        // PagerAdapter.configureRouter, which takes "UnitId" and "UnitName" from controller.args.
        args.putLong("UnitId", unitId)
        args.putString("UnitName", unitName)
        args.putParcelable("unit", unit)
    }

    constructor(args: Bundle) : this(
        args.getLong("UnitId"),
        args.getString("UnitName"),
        args.getParcelable("unit")
    )

    override fun createPresenter(): UnitVideoContract.Presenter {
        return component.getUnitVideoPresenter()
    }

    override fun createViewState(): UnitVideoState {
        return UnitVideoState()
    }

    /**
     * With a null unit the presenter gets no call here.
     */
    override fun onNewViewStateInstance() {
        unit?.let {
            presenter.onNewViewStateInstance(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerUnitVideoBinding.inflate(inflater, container, false)
        initViewPager()
        binding.toolbar.title = unitName
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        binding.videoCamButton.setOnClickListener {
            if (unit != null) {
                presenter.onCamerasAndMapVisibilitySettingsClicked(unit!!)
            }
        }
        // The edit flag's bits are masked out of the access level, and the result must equal the
        // flag itself, with the remote config switch also true. A null unit counts as level 0L.
        canEdit = ((unit?.userAccessLevel ?: 0L) and AccessFlag.EDIT_OTHER.value) == AccessFlag.EDIT_OTHER.value
                && Firebase.remoteConfig.getBoolean("is_need_to_show_cameras_visibility_settings")
        // Page-change callbacks come only when the page changes, so this line sets the button's
        // visibility for the first page shown.
        setVisible(canEdit, binding.videoSettingsButton)
        binding.videoSettingsButton.setOnClickListener {
            if (unit != null) {
                presenter.onVideoSettingsClick(unit!!)
            }
        }
        binding.deleteFilesButton.setOnClickListener {
            // This looks among the page controllers created so far. It finds nothing, and the
            // click does nothing, if the files tab is missing or its page has not been configured
            // yet.
            val timeFilesController = pagerAdapter!!.menuItems.values.filterIsInstance<VideoFilesController>().firstOrNull()
            timeFilesController?.onDeleteFilesClicked()
        }
        return binding.root
    }

    /**
     * The active state reaches the tab controllers only while the controller is attached to an
     * activity.
     */
    override fun update(isActive: Boolean) {
        activity?.let {
            if (isActive) {
                pagerAdapter?.updateTabs()
            } else {
                pagerAdapter?.stopUpdate()
            }
        }
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {

    }

    private fun initViewPager() {
        // The adapter is kept when the view is recreated, so the child controllers in menuItems
        // stay the same. Three saved pages covers the three possible tabs.
        if (pagerAdapter == null) {
            pagerAdapter = PagerAdapter(this, unit)
            pagerAdapter!!.setMaxPagesToStateSave(3)
        }
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                val tab = pagerAdapter?.menuForPositionMap?.get(position)
                // For example, selecting the files tab shows only the delete button, stops every
                // live stream and stops any playback request.
                binding.deleteFilesButton.isVisible = tab == TAB_FILES
                binding.videoCamButton.isVisible = tab == TAB_STREAM
                binding.videoSettingsButton.isVisible = tab == TAB_STREAM && canEdit
                if (tab != TAB_STREAM) {
                    pagerAdapter?.menuItems?.values?.filterIsInstance<LiveStreamController>()?.forEach { it.stopAll() }
                }
                if (tab != TAB_PLAYBACK) {
                    pagerAdapter?.menuItems?.values?.filterIsInstance<PlaybackController>()?.forEach { it.stopRequest() }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    /**
     * The visibility dialog calls this with its edited settings, and the presenter saves them.
     */
    override fun onCamerasAndMapVisibilitySettingsUpdate(unitId: Long, unitStreamsSettings: UnitStreamsSettings) {
        presenter.saveSettings(unitId, unitStreamsSettings)
    }

    override fun showCamerasAndMapVisibilitySettingsDialog(id: Long, unitStreamsSettings: UnitStreamsSettings) {
        // The dialog gets this controller as its listener, so its result comes back through
        // onCamerasAndMapVisibilitySettingsUpdate.
        router.pushController(
            RouterTransaction.with(CamerasAndMapVisibilityController(unitId, unitStreamsSettings, this))
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    class PagerAdapter(
        val controller: Controller,
        val unit: UnitModel?,
    ) : RouterPagerAdapter(controller) {

        /**
         * Maps page position to that page's controller. An entry is added only when
         * configureRouter runs for that position.
         */
        var menuItems: MutableMap<Int, Controller> = mutableMapOf()
        /**
         * Maps page position to a tab constant. It is filled once at construction and never
         * changed.
         */
        var menuForPositionMap: MutableMap<Int, Int> = mutableMapOf()

        init {
            // Positions are handed out in order: live, then playback, then files. Playback needs
            // both "_video_playback" and "_video_timeline". For example, a unit with only
            // "_video_live" and "_video_download" gets {0: TAB_STREAM, 1: TAB_FILES}. A null unit
            // gets no tabs at all.
            var position = 0
            if (unit?.videoCommands?.contains("_video_live") == true) {
                menuForPositionMap[position] = TAB_STREAM
                position += 1
            }
            if (unit?.videoCommands?.contains("_video_playback") == true) {
                if (unit?.videoCommands?.contains("_video_timeline") == true) {
                    menuForPositionMap[position] = TAB_PLAYBACK
                    position += 1
                }
            }
            if (unit?.videoCommands?.contains("_video_download") == true) {
                menuForPositionMap[position] = TAB_FILES
            }
        }

        override fun configureRouter(router: Router, position: Int) {
            // A fresh page router gets a new controller. A router that already has a root, such as
            // one restored from saved state, gives back its existing controller by tag.
            if (!router.hasRootController()) {
                menuItems[position] = when (menuForPositionMap[position]) {
                    TAB_STREAM -> {
                        LiveStreamController(controller.args.getLong("UnitId"), controller.args.getString("UnitName"), unit)
                    }
                    TAB_PLAYBACK -> {
                        PlaybackController(unit)
                    }
                    TAB_FILES -> {
                        VideoFilesController(unit)
                    }
                    else -> {
                        throw IllegalArgumentException("No such tab")
                    }
                }
            } else {
                // Each tag asked for here must equal the tag set in the setRoot step below, or the
                // cast fails.
                menuItems[position] = when (menuForPositionMap[position]) {
                    TAB_STREAM -> {
                        (router.getControllerWithTag("LiveStreamController")) as LiveStreamController
                    }
                    TAB_PLAYBACK -> {
                        (router.getControllerWithTag("PlaybackController")) as PlaybackController
                    }
                    TAB_FILES -> {
                        (router.getControllerWithTag("FilesController")) as VideoFilesController
                    }
                    else -> {
                        throw IllegalArgumentException("No such tab")
                    }
                }
            }
            // setRoot runs on both paths, tagging the controller so a later restore can find it.
            when (menuForPositionMap[position]) {
                TAB_STREAM -> {
                    router.setRoot(
                        RouterTransaction.with(menuItems[position]!!)
                            .tag("LiveStreamController")
                            .popChangeHandler(FadeChangeHandler(false))
                            .pushChangeHandler(FadeChangeHandler(false))
                    )
                }
                TAB_PLAYBACK -> {
                    router.setRoot(
                        RouterTransaction.with(menuItems[position]!!)
                            .tag("PlaybackController")
                            .popChangeHandler(FadeChangeHandler(false))
                            .pushChangeHandler(FadeChangeHandler(false))
                    )
                }
                TAB_FILES -> {
                    router.setRoot(
                        RouterTransaction.with(menuItems[position]!!)
                            .tag("FilesController")
                            .popChangeHandler(FadeChangeHandler(false))
                            .pushChangeHandler(FadeChangeHandler(false))
                    )
                }
            }
            router.rebindIfNeeded()
        }

        // Pages are kept alive, so their routers are never destroyed here.
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

        }

        /**
         * Titles need the parent controller to be attached to an activity.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return when (menuForPositionMap[position]) {
                TAB_STREAM -> {
                    controller.activity!!.getString(R.string.video_fragment_live_title)
                }
                TAB_PLAYBACK -> {
                    controller.activity!!.getString(R.string.video_fragment_playback_title)
                }
                TAB_FILES -> {
                    controller.activity!!.getString(R.string.video_fragment_files_title)
                }
                else -> {
                    throw IllegalArgumentException("No such tab")
                }
            }
        }

        /**
         * The page count is the number of tabs the unit supports, so it can be zero.
         */
        override fun getCount(): Int {
            return menuForPositionMap.size
        }

        /**
         * Only tab controllers that implement BaseMvpView are told to resume. Pages that have not
         * been configured yet are skipped.
         */
        fun updateTabs() {
            menuItems.forEach { (_, controller) ->
                if (controller is BaseMvpView) controller.update(true)
            }
        }

        fun stopUpdate() {
            menuItems.forEach { (_, controller) ->
                if (controller is BaseMvpView) controller.update(false)
            }
        }
    }

    companion object {
        /**
         * These are tab kinds stored as the values of menuForPositionMap, not page positions.
         * TAB_FILES can sit at position 0.
         */
        const val TAB_STREAM = 0
        const val TAB_PLAYBACK = 1
        const val TAB_FILES = 2
    }
}
