/*
 * Runs the units list screen. On view creation it builds the adapter and RecyclerView and maps row
 * menu choices to presenter actions. When units arrive, it pushes them into the adapter, stores a
 * capped copy in the view state and sends a search hint with the unit count to the listener. Two
 * promos share a scroll-blocking overlay view: the edit-icons balloon is built when requested and
 * shown on the next load, and the monitoring-list swipe hint waits until that balloon is
 * dismissed. Swipe to delete is attached to or detached from the list according to the
 * sync-with-web flag the presenter reports.
 */
package com.jalberix.wialon.presentation.main.units

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerUnitsBinding
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.FilterableController
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.SearchHintReadyListener
import com.jalberix.wialon.presentation.commands.CommandsListController
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.OnItemClickListener
import com.jalberix.wialon.presentation.support.SwipeToDeleteCallback
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.showNavigationApps
import com.jalberix.wialon.presentation.support.visible
import com.jalberix.wialon.presentation.support.common.showYesNoDialog
import com.jalberix.wialon.presentation.support.promo.PromoForMonitoringListSwipe
import com.jalberix.wialon.presentation.support.views.PromoView
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.overlay.BalloonOverlayEmpty
import com.skydoves.balloon.showAlignBottom
import java.util.Locale

const val TEMP_TAG = "TEMP_TAG"

/**
 * When updateSessionItems is true, the newly created presenter refreshes session items right away.
 */
class UnitsListController(private val updateSessionItems: Boolean = false)
    : BaseViewStateController<UnitsListContract.ContractView, UnitsListContract.Presenter, UnitsListState>(), UnitsListContract.ContractView, FilterableController {

    override fun createViewState(): UnitsListState = UnitsListState()

    override fun createPresenter() = component.unitsListPresenter().apply {
        if (updateSessionItems) {
            updateSessionItems()
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup,
                              savedViewState: Bundle?): View {
        binding = ControllerUnitsBinding.inflate(inflater, container, false).apply {
            // A new adapter is created for each view. Listener actions are chosen by menu item id,
            // and the 0 sent by a plain tap falls through to the default branch.
            this@UnitsListController.unitsAdapter = UnitsListAdapter(activity as MainActivity, unitsRecyclerView, object : OnItemClickListener<UnitModel> {
                override fun onItemClick(item: UnitModel, v: View, position: Int) {
                    when (position) {
                        R.id.menu_edit -> {
                            presenter.showUnitEditScreen(item)
                        }
                        R.id.item_report -> {
                            presenter.navigateToReports(listOf(item.id))
                        }
                        R.id.unit_copy_coordinates -> {
                            // Locale.US keeps the decimal separator a point, with seven decimals;
                            // for example latitude 53.9 and longitude 27.56 become "53.9000000,
                            // 27.5600000".
                            presenter.copyCoordinates("${String.format(Locale.US, "%.7f, %.7f", item.position?.latitude, item.position?.longitude)}")
                        }
                        R.id.unit_navigate -> {
                            presenter.openNavigateApp(item.position?.latitude, item.position?.longitude)
                        }
                        R.id.item_move -> {
                            (activity as MainActivity).showFullScreen(CommandsListController(longArrayOf(item.id)))
                        }
                        R.id.item_locator -> {
                            presenter.shareLocation(longArrayOf(item.id))
                        }
                        else -> {
                            // clickProcessing blocks repeated opening of unit info until update
                            // runs again with an activity attached.
                            if (clickProcessing) return
                            clickProcessing = true
                            val id = item.id
                            val name = item.name
                            presenter.goToUnitInfo(id, name, item)
                        }
                    }
                }
            }, this@UnitsListController)
            // Stable ids let RecyclerView keep row identity by unit id across the
            // notifyDataSetChanged calls the adapter makes.
            unitsAdapter.setHasStableIds(true)
            (unitsRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // Change animations are turned off and then the animator is removed altogether, so
            // rows redraw without any animation on each data refresh.
            unitsRecyclerView.itemAnimator = null
            unitsRecyclerView.layoutManager = LinearLayoutManager(root.context)
            unitsRecyclerView.adapter = unitsAdapter
            unitsRecyclerView.setHasFixedSize(true)
            // The adapter never overrides the view type, so every row is type 0. The pool may keep
            // every scrolled-off row for reuse.
            unitsRecyclerView.recycledViewPool.setMaxRecycledViews(0, Int.MAX_VALUE)

            unitsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Any change of scroll state hides the keyboard.
                    hideKeyboard()
                }
            })
        }
        // The helper is built here but attached to the list only once isSyncWithWeb reports false.
        swipeHelper = createSwipeHelper()

        return binding.root
    }

    /**
     * Created on first use and then kept, so it stays bound to the list of the view that existed
     * at that moment. A null result from a missing view is kept too.
     */
    private val promoForMonitoringListSwipe: PromoForMonitoringListSwipe? by lazy {
        view?.let {
            PromoForMonitoringListSwipe(
                    (activity as AppCompatActivity).lifecycleScope,
                    binding.unitsRecyclerView,
                    R.id.swipeLayout)
        }
    }

    private fun showPromoForEditIconsView() {
        if (view == null) {
            return
        }
        // Acts only after showPromoForEditIcons has prepared the balloon. The flag is cleared and
        // the presenter is told, so a later load does not show the promo again.
        if (showPromoForEditIcons) {
            promoForScreen?.let {
                binding.controller.showAlignBottom(it)
            }
            presenter.hidePromoForIcons()
            showPromoForEditIcons = false
            gone(binding.scrollDisabler)
        }
    }

    private fun showPromoForMonitoringListSwipeView(unitsCount: Int) {
        if (view == null) {
            return
        }
        // The swipe hint needs a pending request, more than three units and no web sync. For
        // example, with two units the overlay is hidden and the request stays pending for a later
        // load.
        if (showPromoForMonitoringListSwipe && unitsCount > 3 && !syncWithWeb) {
            visible(binding.scrollDisabler)
            presenter.hidePromoForMonitoringListSwipe()
            showPromoForMonitoringListSwipe = false
            // The overlay keeps blocking scrolling while the hint plays and is hidden in its
            // completion callback.
            promoForMonitoringListSwipe?.show {
                gone(binding.scrollDisabler)
            }
        } else {
            gone(binding.scrollDisabler)
        }
    }

    override fun update(isActive: Boolean) {
        // Resetting clickProcessing here lets unit info be opened again once the screen is
        // updated.
        if (activity != null) {
            clickProcessing = false
        }
        // Only an active screen refreshes its hint, reloads units with progress and asks for the
        // sync flag.
        if (isActive) {
            controllerReadyListener?.onSearchHintReady(getSearchHint(0))
            presenter.loadUnits(true)
            presenter.isSyncWithWeb()
        }
    }

    override fun newUnitsAvailable() {
        activity?.let { showYesNoDialog(it, "Add new units?",
                {
                    presenter.addNewUnits()
                }, {
            presenter.clearNewUnits()
        }) }
    }

    override fun showNavigationApps(latitude: Double, longitude: Double) {
        showNavigationApps(activity as? MainActivity, latitude, longitude, 0)
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        // Progress is shown only if nothing was restored into the adapter.
        presenter.loadUnits(unitsAdapter.itemCount == 0)
        controllerReadyListener?.onSearchHintReady(getSearchHint(0))
    }

    override fun onNewViewStateInstance() {
        presenter.loadUnits()
        controllerReadyListener?.onSearchHintReady(getSearchHint(0))
    }

    override fun onUnitsLoaded(units: List<UnitModel>) {
        setVisible(units.isEmpty(), binding.noUnitsHint)
        unitsAdapter.unitListPresenter = presenter
        unitsAdapter.update(units)
        binding.unitsRecyclerView.invalidate()
        // Only the first 15 units go into the view state, and they are copied into a new
        // ArrayList. For 40 units, indices 0 to 14 are stored.
        viewState?.setUnits(ArrayList(units.subList(0, if (units.size > 15) 15 else units.size)))
        controllerReadyListener?.onSearchHintReady(getSearchHint(units.size))
        showPromoForEditIconsView()
        // While the edit-icons promo is pending or on screen, the swipe promo waits; the
        // edit-icons click handler checks it instead.
        if (!promoForEditIconsShown) {
            showPromoForMonitoringListSwipeView(units.size)
        }
    }

    override fun showProgressBar(show: Boolean) {
        // When showProgress is false, progress calls from the presenter are ignored.
        if (showProgress) {
            setVisible(show, binding.progressBar)
            if (show) {
                gone(binding.noUnitsHint)
            }
        }
    }

    override fun filter(query: String) {
        unitsAdapter.filter.filter(query)
        // Search analytics is posted only when the query is exactly one character long.
        if (query.length == 1) {
            presenter.postSearchAnalytics()
        }
    }

    override fun getSearchHint(unitsSize: Int): String? {
        var promo = activity?.resources?.getString(R.string.search_among_units)
        promo = promo?.format(unitsSize)
        // With zero units, every "0" character is removed from the formatted hint, so no count
        // appears.
        return if (unitsSize == 0) {
            promo?.replace("0", "", ignoreCase = false)
        } else {
            promo
        }
    }

    override fun setSearchHintReadyListener(searchHintReadyListener: SearchHintReadyListener?) {
        controllerReadyListener = searchHintReadyListener
    }

    override fun showPromoForEditIcons() {
        if (view == null) {
            return
        }
        activity?.let { context ->
            showPromoForEditIcons = true
            promoForEditIconsShown = true
            visible(binding.scrollDisabler)
            val content = getString(R.string.promo_for_edit_icons) + "\n"
            // Dismissing the promo clears its shown flag and checks the swipe promo against the
            // current row count.
            val promoView = PromoView(content, context, onClick = {
                promoForScreen?.dismiss()
                showPromoForMonitoringListSwipeView((unitsAdapter.itemCount))
                promoForEditIconsShown = false
            })
            // The balloon is only built here. showPromoForEditIconsView shows it from the next
            // onUnitsLoaded, aligned below the controller view.
            promoForScreen = Balloon.Builder(context)
                    .setLayout(promoView)
                    .setWidthRatio(1.0f)
                    .setMarginLeft(context.resources.getDimension(R.dimen.save_double_dp)
                            .toInt())
                    .setMarginRight(context.resources.getDimension(R.dimen.save_double_dp)
                            .toInt())
                    .setHeight(Int.MIN_VALUE)
                    .setIsVisibleArrow(false)
                    .setIsVisibleOverlay(true)
                    .setOverlayColor(ContextCompat.getColor(context, R.color.ripple_grey))
                    .setOverlayShape(BalloonOverlayEmpty)
                    .setDismissWhenTouchOutside(false)
                    .setDismissWhenOverlayClicked(false)
                    .build()
        }
    }

    var controllerReadyListener: SearchHintReadyListener? = null
    private lateinit var binding: ControllerUnitsBinding
    var clickProcessing = false
    var showProgress = true
    lateinit var unitsAdapter: UnitsListAdapter
    private var promoForEditIconsShown = false
    var promoForScreen: Balloon? = null
    var promoForUnit: Balloon? = null
    private var showPromoForEditIcons = false
    private var showPromoForMonitoringListSwipe = false
    private var syncWithWeb = false

    /**
     * Built from the activity and adapter of each new view; a null activity at that point leaves
     * swipe to delete unavailable for that view.
     */
    private var swipeHelper: ItemTouchHelper? = null

    /**
     * The callback is given the adapter, whose swipe removes the unit and asks the presenter to
     * delete it from the monitoring list.
     */
    private fun createSwipeHelper(): ItemTouchHelper? {
        return activity?.let {
            ItemTouchHelper(SwipeToDeleteCallback(
                    it,
                    unitsAdapter,
                    R.color.cancel_button_text_color,
                    R.drawable.ic_delete))
        }
    }

    override fun showPromoForMonitoringListSwipe() {
        if (view == null) {
            return
        }
        // Only records the request and blocks scrolling. The hint itself waits for a later
        // onUnitsLoaded with more than three units.
        showPromoForMonitoringListSwipe = true
        visible(binding.scrollDisabler)
    }

    override fun isSyncWithWeb(syncWithWeb: Boolean) {
        if (view == null) {
            return
        }
        this@UnitsListController.syncWithWeb = syncWithWeb
        if (syncWithWeb) {
            // Attaching to null removes swipe handling while the list syncs with web; otherwise
            // the helper is attached to the current list.
            swipeHelper?.attachToRecyclerView(null)
        } else {
            swipeHelper?.attachToRecyclerView(binding.unitsRecyclerView)
        }
    }
}
