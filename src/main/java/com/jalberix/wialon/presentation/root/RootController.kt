/*
 * Hosts one tab controller in a child router above a horizontally scrolling bottom menu. The menu,
 * the selected tab and the badge set are kept in fields so they can be redrawn when Conductor
 * recreates the view. setMenu builds the menu views and then picks a tab. selectTab swaps the
 * child router's root, tags it with the tab id, and tells the outgoing and incoming tabs through
 * BaseMvpView to stop or start their updates. A tab asked for before the menu or the view exists
 * waits in pendingTab until the next setMenu chooses it. The controller also tracks the soft
 * keyboard for the app and shows the presenter's dialogs.
 */
package com.jalberix.wialon.presentation.root

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerRootBinding
import com.jalberix.wialon.databinding.ItemBottomMenuBinding
import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.customtab.CustomController
import com.jalberix.wialon.presentation.dashboard.DashboardController
import com.jalberix.wialon.presentation.geofences.GeoFencesContentController
import com.jalberix.wialon.presentation.main.MainContentController
import com.jalberix.wialon.presentation.map.MapController
import com.jalberix.wialon.presentation.model.NavigationMenuItemModel
import com.jalberix.wialon.presentation.notifications.NotificationController
import com.jalberix.wialon.presentation.reports.ReportsController
import com.jalberix.wialon.presentation.settings.SettingsController
import com.jalberix.wialon.presentation.support.common.createFeedbackDialog
import com.jalberix.wialon.presentation.support.common.createRateDialog
import com.jalberix.wialon.presentation.support.common.createSurveyDialog
import com.jalberix.wialon.presentation.support.common.showMultipleMessageDialog
import com.jalberix.wialon.presentation.support.common.showOkDialog
import com.jalberix.wialon.presentation.support.common.showYesNoDialog
import com.jalberix.wialon.presentation.support.getDeviceNameForNotification
import com.jalberix.wialon.presentation.video.VideoListController

/**
 * The screen after login: the tab of the selected bottom menu item above the bottom menu. The
 * menu holds the items of GetNavigationMenuItems in their order; the menu item id chooses the
 * tab's controller. Dialogs asked for by the presenter are shown over every tab.
 */
class RootController : BaseViewStateController<RootContract.ContractView, RootContract.Presenter, RootState>(),
    RootContract.ContractView {

    private lateinit var binding: ControllerRootBinding
    private lateinit var childRouter: Router

    /**
     * False between onDestroyView and the next onCreateView; setMenu and selectTab touch views
     * only while it is true.
     */
    private var hasView = false
    /**
     * Kept across view recreation so that onCreateView can rebuild the menu.
     */
    private var menuItems: List<NavigationMenuItemModel> = emptyList()
    /**
     * Maps a menu item id to its inflated views, for selection and badges; cleared along with the
     * view.
     */
    private val menuViews = mutableMapOf<Int, ItemBottomMenuBinding>()
    /**
     * Badges wanted now, kept even while no menu views exist and applied by updateBadges once the
     * menu is built.
     */
    private val badges = mutableSetOf<BadgeType>()

    // The menu item id of the tab on screen; -1 until the menu is loaded.
    private var currentTab = -1
    // The tab to select once the menu is known (restored state or changeTab before the menu).
    private var pendingTab = -1
    /**
     * Ids for the reports tab from changeTab, used once by the next real tab switch.
     */
    private var pendingItemIds: List<Long?>? = null

    private val keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
        val root = view ?: return@OnGlobalLayoutListener
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        // For example, a 2400-pixel screen with the visible bottom at 1500 leaves 900, which is
        // above 400, so keyboardShown becomes true.
        val screenHeight = root.rootView.height
        // The keyboard takes more than a sixth of the screen; a smaller difference is the
        // system bars.
        keyboardShown = screenHeight > 0 && screenHeight - visible.bottom > screenHeight / 6
    }

    override fun createPresenter(): RootContract.Presenter = component.rootPresenter()

    override fun createViewState() = RootState()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerRootBinding.inflate(inflater, container, false)
        // Tabs live in this child router inside tabContainer, with a backstack separate from the
        // parent router's.
        childRouter = getChildRouter(binding.tabContainer)
        binding.bottomMenuScrollView.setOnScrollChangeListener { _, scrollX, _, oldScrollX, _ ->
            if (scrollX != oldScrollX) {
                // Reported only when the horizontal position actually changed.
                presenter.onMenuScrolled()
            }
        }
        // Removed in onDestroyView, so each view carries a single listener.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
        hasView = true
        // A recreated view shows the menu it had; the tab controller is kept by the child router.
        if (menuItems.isNotEmpty()) {
            setMenu(menuItems)
        }
        return binding.root
    }

    override fun onDestroyView(view: View) {
        view.viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
        menuViews.clear()
        hasView = false
        super.onDestroyView(view)
    }

    /**
     * A fresh state needs no setup here; the menu and the tab arrive through presenter calls.
     */
    override fun onNewViewStateInstance() {
    }

    override fun setMenu(items: List<NavigationMenuItemModel>) {
        menuItems = items
        // Without a view only the list is kept, and onCreateView calls back here later.
        if (!hasView) return
        val inflater = LayoutInflater.from(binding.root.context)
        // Rebuilt from scratch, so repeated calls never duplicate items.
        binding.bottomMenu.removeAllViews()
        menuViews.clear()
        items.forEach { item ->
            val itemBinding = ItemBottomMenuBinding.inflate(inflater, binding.bottomMenu, false)
            itemBinding.menuTitle.text = menuTitle(item.id)
            itemBinding.menuIcon.setImageResource(menuIcon(item.id))
            itemBinding.root.setOnClickListener { selectTab(item.id) }
            binding.bottomMenu.addView(itemBinding.root)
            menuViews[item.id] = itemBinding
        }
        // Applies badges that arrived before the menu views existed.
        updateBadges()

        // The order of preference is a waiting tab, then the current tab, then the tab id in the
        // tag of the child router's root, which survives view recreation; otherwise there is none.
        val wanted = when {
            pendingTab != -1 -> pendingTab
            currentTab != -1 -> currentTab
            childRouter.hasRootController() -> childRouter.backstack.first().tag()?.toIntOrNull() ?: -1
            else -> -1
        }
        // A wanted tab missing from the menu falls back to the first item, and an empty menu
        // selects nothing; for example, wanted 2 with menu ids [0, 1, 7] selects 0.
        val tab = if (items.any { it.id == wanted }) wanted else items.firstOrNull()?.id ?: return
        // The tab already on screen is only re-marked, not rebuilt.
        if (tab == currentTab && childRouter.hasRootController()) {
            markSelected(tab)
        } else {
            selectTab(tab)
        }
    }

    override fun selectTab(tab: Int) {
        if (!hasView || menuItems.none { it.id == tab }) {
            // Not shown yet: chosen when the menu comes.
            pendingTab = tab
            return
        }
        // The ids are taken and cleared here so that they reach only this switch.
        val itemIds = pendingItemIds
        pendingTab = -1
        pendingItemIds = null
        val sameTab = tab == currentTab && childRouter.hasRootController()
        // The same tab is rebuilt when ids come with it, so the reports tab gets the new object;
        // without ids it is only re-marked.
        if (sameTab && itemIds == null) {
            markSelected(tab)
            return
        }

        (childRouter.backstack.lastOrNull()?.controller as? BaseMvpView)?.let {
            // The tab that is leaving stops its updates and is marked hidden before it is
            // replaced.
            it.update(false)
            it.isVisible(false)
        }
        val controller = tabController(tab, itemIds) ?: return
        // setRoot replaces the whole backstack, and the tag lets setMenu recover the tab id later.
        childRouter.setRoot(RouterTransaction.with(controller).tag(tab.toString()))
        (controller as? BaseMvpView)?.let {
            it.isVisible(true)
            it.update(true)
        }
        currentTab = tab
        // Recorded in the view state so the tab can be chosen again after a restore.
        getViewState()?.setTab(tab)
        markSelected(tab)
        presenter.onTabSelected(tab)
    }

    /**
     * Opens the tab with this menu item id; the reports tab gets the units or groups to report
     * on.
     */
    fun changeTab(tab: Int, itemIds: List<Long?>) {
        // Kept even when the tab can't be shown yet; selectTab then makes the tab wait, and the
        // ids wait with it.
        pendingItemIds = itemIds
        selectTab(tab)
    }

    private fun markSelected(tab: Int) {
        menuViews.forEach { (id, itemBinding) ->
            val selected = id == tab
            itemBinding.root.isSelected = selected
            itemBinding.menuTitle.isSelected = selected
            itemBinding.menuIcon.isSelected = selected
        }
    }

    /**
     * Null for an unknown id, which makes selectTab return without switching.
     */
    private fun tabController(tab: Int, itemIds: List<Long?>?): Controller? = when (tab) {
        MENU_MONITORING -> MainContentController()
        MENU_MAP -> MapController()
        MENU_REPORTS -> if (itemIds != null) ReportsController(itemIds) else ReportsController()
        MENU_NOTIFICATIONS -> NotificationController()
        MENU_GEOFENCES -> GeoFencesContentController()
        MENU_DASHBOARD -> DashboardController()
        MENU_VIDEO -> VideoListController()
        MENU_SETTINGS -> SettingsController()
        MENU_CUSTOM -> CustomController()
        else -> null
    }

    /**
     * Any other id, such as MENU_CUSTOM, gets the custom name from NavigationMenuItemModel.
     */
    private fun menuTitle(id: Int): String = when (id) {
        MENU_MONITORING -> getString(R.string.menu_monitoring)
        MENU_MAP -> getString(R.string.menu_map)
        MENU_REPORTS -> getString(R.string.menu_reports)
        MENU_NOTIFICATIONS -> getString(R.string.menu_notifications)
        MENU_GEOFENCES -> getString(R.string.menu_geofences)
        MENU_DASHBOARD -> getString(R.string.menu_dashboard)
        MENU_VIDEO -> getString(R.string.menu_video)
        MENU_SETTINGS -> getString(R.string.menu_settings)
        else -> NavigationMenuItemModel.customMenuName
    }

    private fun menuIcon(id: Int): Int = when (id) {
        MENU_MONITORING -> R.drawable.ic_menu_monitoring
        MENU_MAP -> R.drawable.ic_menu_map
        MENU_REPORTS -> R.drawable.ic_menu_reports
        MENU_NOTIFICATIONS -> R.drawable.ic_menu_notifications
        MENU_GEOFENCES -> R.drawable.ic_menu_geofences
        MENU_DASHBOARD -> R.drawable.ic_menu_dashboard
        MENU_VIDEO -> R.drawable.ic_menu_video
        MENU_SETTINGS -> R.drawable.ic_menu_settings
        else -> R.drawable.ic_menu_custom
    }

    override fun showBadge(type: BadgeType) {
        badges.add(type)
        updateBadges()
    }

    override fun hideBadge(type: BadgeType) {
        badges.remove(type)
        updateBadges()
    }

    override fun hideSettingsBadge() {
        badges.remove(BadgeType.CMS_MESSAGES)
        badges.remove(BadgeType.EXPIRATION)
        updateBadges()
    }

    /** Messages and expiration mark the settings tab, notifications the notifications tab. */
    private fun updateBadges() {
        val settingsBadge = BadgeType.CMS_MESSAGES in badges || BadgeType.EXPIRATION in badges
        menuViews[MENU_SETTINGS]?.menuBadge?.visibility = if (settingsBadge) View.VISIBLE else View.GONE
        menuViews[MENU_NOTIFICATIONS]?.menuBadge?.visibility =
            if (BadgeType.NOTIFICATIONS in badges) View.VISIBLE else View.GONE
    }

    /** Passed on to the tab on screen, which starts or stops its updates. */
    override fun update(isActive: Boolean) {
        // Can be called before the first view exists, when there is no child router yet.
        if (!::childRouter.isInitialized) return
        (childRouter.backstack.lastOrNull()?.controller as? BaseMvpView)?.update(isActive)
    }

    override fun isVisible(isVisible: Boolean) {
        if (!::childRouter.isInitialized) return
        (childRouter.backstack.lastOrNull()?.controller as? BaseMvpView)?.isVisible(isVisible)
    }

    override fun showRateDialog() {
        // Nothing is shown without an activity; the same holds for every dialog below.
        val context = activity ?: return
        createRateDialog(
            context,
            message = getString(R.string.rate_message),
            title = getString(R.string.rate_title),
            onRate = { presenter.onRateClicked() },
            onRateLater = { presenter.onRateLaterClicked() },
            onNeedsWork = {
                presenter.onNeedsWorkClicked()
                showFeedbackDialog()
            }
        ).show()
    }

    private fun showFeedbackDialog() {
        val context = activity ?: return
        // The dialog needs the root view as a ViewGroup; otherwise nothing is shown.
        val root = view as? ViewGroup ?: return
        createFeedbackDialog(
            context,
            title = getString(R.string.rate_feedback_title),
            viewGroup = root,
            onSubmit = { presenter.onNeedsWorkSubmitted(it) },
            onCancel = { presenter.onNoThanksClicked() }
        ).show()
    }

    override fun showSurveyDialog() {
        val context = activity ?: return
        createSurveyDialog(
            context,
            message = getString(R.string.survey_message),
            onSurveyOk = { presenter.onSurveyOkClicked() },
            onSurveyLater = { presenter.onSurveyLaterClicked() },
            onSurveyNo = { presenter.onSurveyNoClicked() }
        ).show()
    }

    override fun showAccountExpirationAlert(daysLeft: Int) {
        val context = activity ?: return
        val res = resources ?: return
        // Zero days has its own text; otherwise a plural fills the message, for example the plural
        // for three days when daysLeft is 3.
        val message = if (daysLeft == 0) res.getString(R.string.expiration_alert_day_left)
        else res.getString(
            R.string.expiration_alert_more_than_one_day_left,
            res.getQuantityString(R.plurals.time_day, daysLeft, daysLeft)
        )
        showOkDialog(context, message) { presenter.onAccountExpirationAlertOk() }
    }

    override fun showSingleNewMessageAlert(message: UserMessage) {
        val context = activity ?: return
        // A message without a body shows empty text under its head.
        showOkDialog(context, message.body ?: "", message.head) {
            presenter.onMessageAlertOk(message, false)
        }
    }

    /**
     * Same message, but a second button opens the list of all messages.
     */
    override fun showMultipleNewMessagesAlert(message: UserMessage) {
        val context = activity ?: return
        showMultipleMessageDialog(
            context,
            message.body ?: "",
            message.head,
            onOk = { presenter.onMessageAlertOk(message, false) },
            onShowAll = { presenter.onMessageAlertOk(message, true) }
        )
    }

    override fun requestEnablingNotification() {
        val context = activity ?: return
        // Yes checks the push subscription using this app's name, package and device name; no does
        // nothing.
        showYesNoDialog(context, getString(R.string.enable_notifications_request), {
            presenter.checkPushes(getString(R.string.app_name), context.packageName, getDeviceNameForNotification())
        })
    }

    /**
     * Yes updates the subscription the server has for this device, no adds a new one.
     */
    override fun requestAvoidDuplication() {
        val context = activity ?: return
        showYesNoDialog(context, getString(R.string.remove_remote_apps_body), {
            presenter.updatePushes(getString(R.string.app_name), context.packageName, getDeviceNameForNotification())
        }, {
            presenter.registerPushes(getString(R.string.app_name), context.packageName, getDeviceNameForNotification())
        })
    }

    companion object {
        // Menu item ids, as GetNavigationMenuItems gives them
        const val MENU_MONITORING = 0
        const val MENU_MAP = 1
        const val MENU_REPORTS = 2
        const val MENU_NOTIFICATIONS = 3
        const val MENU_GEOFENCES = 4
        const val MENU_DASHBOARD = 5
        const val MENU_VIDEO = 6
        const val MENU_SETTINGS = 7
        const val MENU_CUSTOM = 8

        /**
         * Shared by every RootController instance and set by whichever root view was laid out
         * last.
         */
        private var keyboardShown = false

        /** Whether the soft keyboard covers part of the root screen now. */
        @JvmStatic
        fun isKeyboardShown() = keyboardShown
    }
}
