/*
 * Shows the monitoring list of unit groups in a RecyclerView and sends each row or group-menu
 * action either to the presenter or to a full-screen controller opened on MainActivity. The
 * presenter loads groups when the view state is created or restored, and on first show, then calls
 * onGroupsLoaded. That callback fills the adapter, reports the search hint and decides which promo
 * to show. The two promos share flags: the icons balloon goes first, and the swipe promo only gets
 * a chance once that balloon is closed or was never pending. Swipe-to-hide is attached to the list
 * only while sync with web is off.
 */
package com.jalberix.wialon.presentation.main.groups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerGroupsBinding
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.FilterableController
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.SearchHintReadyListener
import com.jalberix.wialon.presentation.commands.CommandsListController
import com.jalberix.wialon.presentation.main.units.UnitController
import com.jalberix.wialon.presentation.model.GroupModel
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.SwipeToDeleteCallback
import com.jalberix.wialon.presentation.support.Swipeable
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.showNavigationApps
import com.jalberix.wialon.presentation.support.visible
import com.jalberix.wialon.presentation.support.promo.PromoForMonitoringListSwipe
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.overlay.BalloonOverlayEmpty
import com.skydoves.balloon.showAlignBottom
import java.util.Locale

class GroupsController :
  BaseViewStateController<GroupsContract.ContractView, GroupsContract.Presenter, GroupsState>(),
  GroupsContract.ContractView, FilterableController {

  /**
   * Set by showPromoForIcons and reset as soon as the balloon is actually built, so one request
   * shows the balloon only once.
   */
  private var showPromoForIcons: Boolean = false
  /**
   * While true, onGroupsLoaded skips the swipe promo; the icons balloon's close button clears it.
   */
  private var promoForEditIconsShown: Boolean = false
  /**
   * Pending request from the presenter, consumed only when the swipe promo is really displayed.
   */
  private var showPromoForMonitoringListSwipe: Boolean = false
  /**
   * Last value passed to isSyncWithWeb; while true the swipe promo is suppressed.
   */
  private var syncWithWeb: Boolean = false
  private lateinit var binding: ControllerGroupsBinding
  var controllerReadyListener: SearchHintReadyListener? = null
  /**
   * Evaluated once on first access; the only access happens after a null check on view.
   */
  private val promoForMonitoringListSwipe: PromoForMonitoringListSwipe? by lazy {
    view?.let {
      PromoForMonitoringListSwipe(
        (activity as AppCompatActivity).lifecycleScope,
        binding.recyclerView,
        R.id.unit_promo_stub
      )
    }
  }
  /**
   * Stable ids let the RecyclerView match rows across repeated setData calls.
   */
  private val groupsAdapter = GroupsAdapter(object : GroupsAdapter.OnClickListener {
    override fun onItemClick(item: UnitModel, id: Int) {
      // id is the tapped view or menu item; any id not matched here opens the unit detail screen.
      when (id) {
        R.id.menu_edit -> {
          presenter.showUnitEditScreen(item)
        }
        R.id.item_report -> {
          presenter.navigateToReports(item.id, null)
        }
        R.id.item_locator -> {
          presenter.shareLocation(longArrayOf(item.id))
        }
        R.id.item_move -> {
          (activity as MainActivity).showFullScreen(CommandsListController(longArrayOf(item.id)))
        }
        R.id.unit_navigate -> {
          presenter.openNavigateApp(
            item.position?.latitude,
            item.position?.longitude
          )
        }
        // Locale.US keeps the decimal separator a dot with seven decimals, so 55.75, 37.62 becomes
        // "55.7500000, 37.6200000".
        R.id.unit_copy_coordinates -> {
          presenter.copyCoordinates(
            String.format(
              Locale.US,
              "%.7f, %.7f",
              item.position?.latitude,
              item.position?.longitude
            )
          )
        }
        else -> {
          // Blocks repeated taps from stacking several UnitControllers; update resets the flag
          // when an activity is present.
          if (!clickProcessing) {
            clickProcessing = true
            (activity as MainActivity).showFullScreen(
              UnitController(
                item.id,
                item.name,
                item
              )
            )
          }
        }
      }
    }

    // Group menu: each id is checked on its own; move and locator act on every unit id, while
    // report uses only groupId.
    override fun onMenuItemClick(item: MenuItem, unitsIds: List<Long>, groupId: Long?) {
      if (item.itemId == R.id.item_move) {
        (activity as MainActivity).showFullScreen(CommandsListController(unitsIds.toLongArray()))
      }
      if (item.itemId == R.id.item_locator) {
        presenter.shareLocation(unitsIds.toLongArray())
      }
      if (item.itemId == R.id.item_report) {
        presenter.navigateToReports(null, groupId)
      }
    }

  }).apply { setHasStableIds(true) }
  /**
   * When false, showProgressBar ignores every call.
   */
  var showProgress: Boolean = true
  var clickProcessing = false

  /**
   * Built once from the activity; the adapter is cast to Swipeable, so it must implement it.
   */
  private val swipeHelper by lazy {
    activity?.let {
      ItemTouchHelper(
        SwipeToDeleteCallback(
          it,
          groupsAdapter as Swipeable,
          R.color.cancel_button_text_color,
          R.drawable.ic_unit_menu_hide
        )
      )
    }
  }

  override fun isVisible(visible: Boolean) {
    super.isVisible(visible)
  }

  override fun createPresenter(): GroupsPresenter {
    return component.groupsPresenter()
  }

  override fun createViewState(): GroupsState {
    return GroupsState()
  }

  /**
   * Reloads, passing whether the adapter is currently empty, as it is after the view is recreated.
   */
  override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
    presenter.loadGroupsItems(groupsAdapter.itemCount == 0)
  }

  override fun onNewViewStateInstance() {
    presenter.loadGroupsItems()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup,
    savedViewState: Bundle?
  ): View {
    binding = ControllerGroupsBinding.inflate(inflater, container, false)
    with(binding) {
      with(recyclerView) {
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        itemAnimator = null
        val layoutManager = LinearLayoutManager(context)
        this.layoutManager = layoutManager
        adapter = groupsAdapter
        // Lets view type 0 keep an unlimited number of scrapped rows for reuse instead of
        // discarding them.
        recycledViewPool.setMaxRecycledViews(0, Int.MAX_VALUE)
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
          override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Any scroll state change, including the start of a drag, hides the keyboard.
            hideKeyboard()
          }
        })
      }
    }
    return binding.root
  }

  override fun onGroupsLoaded(groupsItems: List<GroupModel>) {

    setVisible(groupsItems.isEmpty(), binding.noGroupsHint)
    // The presenter is handed to the adapter before the data, so rows bound by setData can use it.
    groupsAdapter.groupsPresenter = presenter
    groupsAdapter.setData(groupsItems)
    binding.recyclerView.invalidate()
    controllerReadyListener?.onSearchHintReady(getSearchHint(0))
    showPromoForDriverNamesView()
    // With the icons promo pending, the swipe promo waits until the balloon's close button is
    // tapped.
    if (!promoForEditIconsShown) showPromoForMonitoringListSwipeView(groupsItems.size)
  }

  override fun showProgressBar(visible: Boolean) {
    if (showProgress) {
      setVisible(visible, binding.progressBar)
      // Showing progress hides the empty-list hint so the two never overlap.
      if (visible) gone(binding.noGroupsHint)
    }
  }

  override fun showNavigationApps(latitude: Double, longitude: Double) {
    showNavigationApps(
      activity as? MainActivity,
      latitude,
      longitude,
      0
    )
  }

  override fun update(firstShow: Boolean) {
    if (activity != null) clickProcessing = false
    if (firstShow) {
      // First show reloads and asks for the sync setting, whose answer comes back through
      // isSyncWithWeb.
      presenter.loadGroupsItems(true)
      presenter.isSyncWithWeb()
    }
  }

  override fun filter(filterString: String) {
    groupsAdapter.filter.filter(filterString)
    // Analytics is posted when the query is exactly one character long, typically once at the
    // start of a search.
    if (filterString.length == 1) presenter.postSearchAnalytics()
  }

  /**
   * position is ignored; the hint is null while detached from an activity.
   */
  override fun getSearchHint(position: Int) = activity?.getString(R.string.find_unit_group)

  override fun setSearchHintReadyListener(searchHintReadyListener: SearchHintReadyListener?) {
    controllerReadyListener = searchHintReadyListener
  }

  override fun showPromoForIcons() {
    showPromoForIcons = true
    promoForEditIconsShown = true
  }

  private fun showPromoForDriverNamesView() {
    val activity = activity
    // The balloon is full width with medium_gap side margins and no arrow. It has an overlay,
    // ignores outside touches and is dismissed only by its close button.
    if (activity != null && view != null && showPromoForIcons) {
      showPromoForIcons = false
      val promoView = LayoutInflater.from(activity).inflate(R.layout.promo_for_icons_on_groups_layout, null)
      val balloon = Balloon.Builder(activity)
        .setLayout(promoView)
        .setWidthRatio(1.0f)
        .setMarginLeft(activity.resources.getDimension(R.dimen.medium_gap).toInt())
        .setMarginRight(activity.resources.getDimension(R.dimen.medium_gap).toInt())
        .setHeight(BalloonSizeSpec.WRAP)
        .setIsVisibleArrow(false)
        .setIsVisibleOverlay(true)
        .setOverlayColor(ContextCompat.getColor(activity, R.color.aquamarine_opacity_30))
        .setOverlayShape(BalloonOverlayEmpty)
        .setDismissWhenTouchOutside(false)
        .setDismissWhenOverlayClicked(false)
        .build()
      promoView.findViewById<ImageView>(R.id.promo_for_icons_close)!!.setOnClickListener {
        presenter.hidePromoForIcons()
        balloon.dismiss()
        // Gives the swipe promo its turn using the adapter's current item count.
        showPromoForMonitoringListSwipeView(groupsAdapter.itemCount)
        promoForEditIconsShown = false
      }
      promoView.findViewById<TextView>(R.id.message)!!.text =
        getString(R.string.promo_text_report) + "\n"
      binding.controller.showAlignBottom(balloon)
    }
  }

  override fun showPromoForMonitoringListSwipe() {
    // Sets the request and shows scrollDisabler at once, blocking scrolling until onGroupsLoaded
    // decides.
    if (view == null) return
    showPromoForMonitoringListSwipe = true
    visible(binding.scrollDisabler)
  }

  private fun showPromoForMonitoringListSwipeView(groupsCount: Int) {
    if (view == null) return
    // With the request set and sync off, 4 groups shows the promo. With 3 groups only the disabler
    // is hidden, so the request stays pending for a later load.
    if (showPromoForMonitoringListSwipe && groupsCount > 3 && !syncWithWeb) {
      visible(binding.scrollDisabler)
      presenter.hidePromoForMonitoringListSwipe()
      showPromoForMonitoringListSwipe = false
      // scrollDisabler stays visible until the promo's completion callback hides it.
      promoForMonitoringListSwipe?.show { gone(binding.scrollDisabler) }
    } else gone(binding.scrollDisabler)
  }

  override fun isSyncWithWeb(syncWithWeb: Boolean) {
    if (view == null) return
    this.syncWithWeb = syncWithWeb
    // Attaching with null removes swipe handling; attaching to the list turns on swipe-to-hide.
    if (syncWithWeb) swipeHelper?.attachToRecyclerView(null)
    else swipeHelper?.attachToRecyclerView(binding.recyclerView)
  }
}
