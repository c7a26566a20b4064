/*
 * Runs the notifications screen. Two tabs, history and templates, are swapped into a child router,
 * and a toolbar can switch into a deletion mode. Tab choices go through
 * OnNotificationTabSelectedListener to the presenter and to the child router's root, and onAttach
 * restores the saved tab or opens the history when the app was launched from a push. The top child
 * controller reports selection state through handleViewEvent, and this controller answers with
 * NotificationControllerViewEvent commands. Flow screens are pushed on the parent router, and
 * their results come back through controllerEventListener. The binding exists only after
 * onCreateView, so code that touches it first checks that the view exists.
 */
package com.jalberix.wialon.presentation.notifications

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerNotificationsBinding
import com.jalberix.wialon.domain.entities.NotificationType
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.ControllerEvent
import com.jalberix.wialon.presentation.ControllerEventListener
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.notifications.flow.NotificationFlowController
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationProcessingStatus
import com.jalberix.wialon.presentation.notifications.flow.type.createNotificationTypeSelectionDialog
import com.jalberix.wialon.presentation.notifications.history.NotificationHistoryController
import com.jalberix.wialon.presentation.notifications.templates.NotificationTemplateController
import com.jalberix.wialon.presentation.notifications.templates.NotificationTemplateModel
import com.jalberix.wialon.presentation.notifications.viewevents.NotificationControllerViewEvent
import com.jalberix.wialon.presentation.notifications.viewevents.NotificationTabControllerViewEvent
import com.jalberix.wialon.presentation.notifications.viewevents.ViewEvent
import com.jalberix.wialon.presentation.notifications.viewevents.ViewEventHandler
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.getDeviceNameForNotification
import com.jalberix.wialon.presentation.support.visible
import com.jalberix.wialon.presentation.support.common.showSnackbar
import com.jalberix.wialon.presentation.util.disable
import com.jalberix.wialon.presentation.util.enable
import com.jalberix.wialon.pushes.HandleNotification

class NotificationController :
    BaseController<NotificationContract.ContractView, NotificationContract.Presenter>(),
    NotificationContract.ContractView,
    ViewEventHandler {

    /**
     * Assigned in onCreateView. Reading it earlier throws, and after onDestroyView it still points
     * at the old views, which is why several methods return early when view is null.
     */
    private lateinit var binding: ControllerNotificationsBinding
    /**
     * Scoped to the host MainActivity, so the selected count survives this controller's view being
     * recreated. The first access must happen while attached: a detached controller throws
     * IllegalStateException, and a host that is not MainActivity throws ClassCastException.
     */
    private val viewModel: NotificationViewModel by lazy {
        val hostActivity = activity ?: error("Controller is not attached to activity")
        ViewModelProvider(hostActivity as MainActivity)[NotificationViewModel::class.java]
    }

    /**
     * Built once per view in selectNotificationType and then only shown again; cleared in
     * onDestroyView so the next view builds a fresh one.
     */
    private var notificationTypeSelectionDialog: AlertDialog? = null
    /**
     * Replaced on every deleteNotifications call, so only the most recently shown confirmation is
     * dismissed in onDestroyView.
     */
    private var notificationDeletionDialog: AlertDialog? = null

    /**
     * The current view's child router; null while there is no view, and every child-controller
     * call is then a no-op.
     */
    val childRouter: Router? get() =
        if (view != null) {
            getChildRouter(binding.controllerContainer as ViewGroup)
        } else null

    /**
     * Receives events from other controllers. A template event opens the flow in edit mode, and a
     * processing status shows a snackbar and then refreshes the templates list.
     */
    override val controllerEventListener: ControllerEventListener =
        ControllerEventListener { controllerEvent: ControllerEvent ->
            when (controllerEvent) {
                is OnNavigateToNotificationFlowController -> navigateToNotificationFlowController(
                    isNotificationCreating = false,
                    notificationTemplate = controllerEvent.notificationTemplate
                )

                is NotificationFlowController.OnNotificationProcessingStatus -> {
                    // SUCCESS uses the primary tint and FAILURE the accent tint; any other status
                    // shows nothing, but the list refresh below still runs.
                    when (controllerEvent.notificationProcessingStatus) {
                        NotificationProcessingStatus.SUCCESS -> {
                            showSnackbar(
                                contextView = binding.root,
                                text = getString(R.string.has_successed_edit_push),
                                backgroundTint = R.color.colorPrimary
                            )
                        }

                        NotificationProcessingStatus.FAILURE -> {
                            showSnackbar(
                                contextView = binding.root,
                                text = getString(R.string.has_error_deselect_access_message),
                                backgroundTint = R.color.colorAccent
                            )
                        }

                        else -> {}
                    }

                    (notificationChildController as? NotificationTemplateController)
                        ?.handleViewEvent(viewEvent = NotificationControllerViewEvent.UpdateRecyclerView)
                }
            }
        }

    override fun createPresenter(): NotificationContract.Presenter {
        return component.notificationPresenter
    }

    /**
     * The view is inflated without attaching to the container, since the returned view is attached
     * by the router. Listeners are wired before onAttach, which can select a tab and so fire the
     * tab listener.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerNotificationsBinding.inflate(inflater, container, false)
        setupToolbar()
        setupTabLayout()
        return binding.root
    }

    /**
     * Runs on every attach, not only the first, so the push extra has to be consumed here.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)

        // A tapped push notification's name (taken once) opens the history filtered by it.
        val nameFromSystemNotification = activity?.intent?.getStringExtra(HandleNotification.KEY_NOTIFICATION_NAME)
        // Removing the extra makes a later attach fall back to the saved tab instead of reopening
        // the filtered history. For example, a push named "X" opens the history filtered by "X"
        // once, and afterwards presenter.getNotificationTab decides.
        activity?.intent?.removeExtra(HandleNotification.KEY_NOTIFICATION_NAME)
        val notificationTab = if (nameFromSystemNotification != null) NotificationTab.HISTORY else presenter.getNotificationTab()
        // HISTORY sets the child root directly. TEMPLATES selects the tab whose index equals the
        // enum ordinal, and the listener maps position 0 to HISTORY and any other position to
        // TEMPLATES, so the tab order and the enum order must agree. Selecting an already selected
        // tab only reaches onTabReselected, which does nothing.
        when (notificationTab) {
            NotificationTab.HISTORY -> navigateToNotificationHistoryController(nameFromSystemNotification)
            NotificationTab.TEMPLATES -> binding.tabLayout
                .getTabAt(notificationTab.ordinal)
                ?.select()

            else -> {}
        }
    }

    /**
     * Dismissing here keeps the dialogs from outliving the view they act on.
     */
    override fun onDestroyView(view: View) {
        notificationDeletionDialog?.dismiss()
        notificationTypeSelectionDialog?.dismiss()
        notificationTypeSelectionDialog = null
        super.onDestroyView(view)
    }

    /**
     * When active, refreshes the list, but only if the templates controller is the current child;
     * otherwise the call has no effect.
     */
    override fun update(isActive: Boolean) {
        if (isActive) {
            (notificationChildController as? NotificationTemplateController)
                ?.handleViewEvent(viewEvent = NotificationControllerViewEvent.UpdateRecyclerView)
        }
    }

    override fun onNotificationTemplateCreatingAccess(hasAccess: Boolean) {
        // Without a view the binding is uninitialized or stale, so the call is dropped.
        if (view == null) return

        if (hasAccess) {
            binding.createNotificationTemplate.visible()
        } else {
            binding.createNotificationTemplate.gone()
        }
    }

    //Public methods implementation

    override fun onNotificationTemplateCreated() {
        // Pops the parent router back to its root, which removes any flow controller pushed by
        // navigateToNotificationFlowController, then refreshes the templates list.
        parentController?.router?.popToRoot()

        (notificationChildController as? NotificationTemplateController)
            ?.handleViewEvent(viewEvent = NotificationControllerViewEvent.UpdateRecyclerView)
    }

    //ViewEventHandler implementation

    override fun handleViewEvent(viewEvent: ViewEvent) {
        if (view == null) return

        when (viewEvent) {
            /* NotificationTabViewEvent */
            is NotificationTabControllerViewEvent.UpdateSelectedCountView -> {
                // Storing the count in the view model lets deleteNotifications choose between the
                // single and multiple wording. For example, a count of 0 hides the badge, and a
                // count of 3 shows "3".
                viewModel.selectedNotificationCount = viewEvent.count
                binding.selectedCount.text = viewEvent.count.toString()
                if (viewEvent.count == 0) {
                    binding.selectedCount.gone()
                } else {
                    binding.selectedCount.visible()
                }
            }

            is NotificationTabControllerViewEvent.EnableSelectForDeletionButton -> binding.selectForDeletion.enable()
            is NotificationTabControllerViewEvent.DisableSelectForDeletionButton -> binding.selectForDeletion.disable()
            is NotificationTabControllerViewEvent.EnableDeleteSelectedButton -> binding.deleteSelected.enable()
            is NotificationTabControllerViewEvent.DisableDeleteSelectedButton -> binding.deleteSelected.disable()
            is NotificationTabControllerViewEvent.DisableDeletionMode -> {
                if (view != null) {
                    this.disableNotificationDeletionMode()
                }
            }

            else -> Unit
        }
    }

    //Class custom methods

    private fun setupToolbar() {
        // The navigation icon exists only in deletion mode, so this click is how the user leaves
        // that mode.
        binding.toolbar.setNavigationOnClickListener {
            disableNotificationDeletionMode()
        }

        binding.selectForDeletion.setOnClickListener {
            enableNotificationDeletionMode()
        }

        binding.createNotificationTemplate.setOnClickListener {
            // The push check runs only when both resources and the activity are available. The
            // analytics event and the type dialog below run either way.
            if (resources != null && activity != null) {
                val nameApp = resources?.getString(R.string.app_name).orEmpty()
                val packageName = activity!!.packageName.orEmpty()

                presenter.checkPushes(
                    nameApp = nameApp,
                    packageName = packageName,
                    deviceName = getDeviceNameForNotification()
                )
            }

            presenter.postAnalyticsEvent("path_notifications_new")
            selectNotificationType()
        }

        binding.deleteSelected.setOnClickListener {
            deleteNotifications()
        }
    }

    private fun setupTabLayout() {
        binding.tabLayout.addOnTabSelectedListener(OnNotificationTabSelectedListener())
    }

    /**
     * Hides the normal controls and shows a back arrow. The delete button starts disabled until
     * the child sends EnableDeleteSelectedButton.
     */
    private fun enableNotificationDeletionMode() {
        binding.selectForDeletion.gone()
        binding.createNotificationTemplate.gone()
        binding.tabLayout.gone()

        binding.toolbar.navigationIcon = activity?.getDrawable(R.drawable.ic_arrow_back_white_24dp)
        binding.toolbar.title = getString(R.string.notification_deletion_toolbar_title)

        binding.deleteSelected.visible()
        binding.deleteSelected.disable()

        binding.selectAll.visible()
        // Checking or unchecking the box forwards SelectAll or UnselectAll to whichever child is
        // on top at that moment.
        binding.selectAll.setOnCheckedChangeListener { _, checked ->
            notificationChildController?.apply {
                when (checked) {
                    true -> handleViewEvent(NotificationControllerViewEvent.SelectAll)
                    false -> handleViewEvent(NotificationControllerViewEvent.UnselectAll)
                }
            }
        }

        // Sent last, so the child enters deletion mode only after the toolbar is already in that
        // state.
        notificationChildController?.handleViewEvent(NotificationControllerViewEvent.EnableDeletionMode)
    }

    /**
     * Reverses enableNotificationDeletionMode. The create button, hidden on entry, is not shown
     * here; its visibility is set only in onNotificationTemplateCreatingAccess, and the
     * presenter's access update is requested instead.
     */
    private fun disableNotificationDeletionMode() {
        binding.selectForDeletion.visible()

        presenter.updateAccessToNotificationTemplateCreating()

        binding.tabLayout.visible()

        binding.toolbar.navigationIcon = null
        binding.toolbar.title = getString(R.string.notifications_toolbar_title)

        binding.selectedCount.text = "0"
        binding.selectedCount.gone()

        binding.deleteSelected.gone()

        binding.selectAll.gone()
        // The listener is removed before the box is unchecked, so resetting it does not send
        // UnselectAll to the child.
        binding.selectAll.setOnCheckedChangeListener(null)
        binding.selectAll.isChecked = false

        notificationChildController?.handleViewEvent(NotificationControllerViewEvent.DisableDeletionMode)
    }

    /**
     * The top of the child backstack, if that controller implements ViewEventHandler. It is null
     * with no view, with an empty backstack, or with any other top controller. Tabs use setRoot,
     * so the backstack holds one controller.
     */
    private val notificationChildController: ViewEventHandler?
        get() = childRouter?.backstack?.run {
            (if (isNotEmpty()) last().controller else null) as? ViewEventHandler
        }

    private fun deleteNotifications() {
        // Exactly 1 gives the single wording; any other count, including 0 or 2, gives the
        // multiple wording.
        val message = if (viewModel.selectedNotificationCount == 1) {
            getString(R.string.notification_deletion_single_description)
        } else {
            getString(R.string.notification_deletion_multiple_description)
        }

        notificationDeletionDialog = MaterialAlertDialogBuilder(activity as Context)
            .setMessage(message)
            .setNegativeButton(getString(R.string.cancel)) { _, _ -> }
            .setPositiveButton(getString(R.string.delete)) { _, _ ->
                notificationChildController?.handleViewEvent(NotificationControllerViewEvent.DeleteSelected)

                if (view != null) {
                    disableNotificationDeletionMode()
                }
            }
            .show()
    }

    /**
     * Each type is sent to the flow in creation mode with a template built from the host activity.
     * SPEED and SPEED_GIS share the speed template, and any other type closes the dialog without
     * navigating.
     */
    private fun selectNotificationType() {
        val hostActivity = activity
        // The dialog is built once per view and reused; later clicks only show it again. It needs a host
        // activity, so nothing is shown while detached.
        if (notificationTypeSelectionDialog == null && hostActivity != null) {
            notificationTypeSelectionDialog = createNotificationTypeSelectionDialog(hostActivity) { notificationType: NotificationType ->
                when (notificationType) {
                    NotificationType.SOS -> navigateToNotificationFlowController(
                        isNotificationCreating = true,
                        notificationTemplate = NotificationTemplateModel.alarmNotificationTemplate(context = hostActivity)
                    )

                    NotificationType.GEOFENCES -> navigateToNotificationFlowController(
                        isNotificationCreating = true,
                        notificationTemplate = NotificationTemplateModel.geofenceNotificationTemplate(context = hostActivity)
                    )

                    NotificationType.SPEED, NotificationType.SPEED_GIS -> navigateToNotificationFlowController(
                        isNotificationCreating = true,
                        notificationTemplate = NotificationTemplateModel.speedNotificationTemplate(context = hostActivity)
                    )

                    NotificationType.PARAMETER_IN_MESSAGE -> {
                        navigateToNotificationFlowController(
                            isNotificationCreating = true,
                            notificationTemplate = NotificationTemplateModel.paramInMessageTemplate(context = hostActivity)
                        )
                    }

                    else -> {}
                }
            }
        }

        // Shows the cached dialog. If there was no host activity and no dialog was built yet,
        // nothing appears.
        notificationTypeSelectionDialog?.show()
    }

    private fun navigateToNotificationHistoryController(nameFromSystemNotification: String? = null) {
        // setRoot replaces the whole child backstack, so switching tabs drops the previous tab's
        // controller.
        childRouter?.setRoot(
            RouterTransaction.with(NotificationHistoryController(nameFromSystemNotification))
                .tag("NotificationHistoryController")
        )
    }

    private fun navigateToNotificationTemplateController() {
        childRouter?.setRoot(
            RouterTransaction.with(NotificationTemplateController())
                .tag("NotificationTemplateController")
        )
    }

    /**
     * Pushes onto the parent router rather than the child router, so the flow covers the tabs and
     * toolbar. Fades are used for both push and pop. Creation mode is true from the type dialog
     * and false for template edit events.
     */
    private fun navigateToNotificationFlowController(
        isNotificationCreating: Boolean,
        notificationTemplate: NotificationTemplateModel
    ) {
        parentController?.router?.pushController(
            RouterTransaction.with(NotificationFlowController(isNotificationCreating, notificationTemplate))
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(true))
        )
    }

    //Nested classes

    private inner class OnNotificationTabSelectedListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Position 0 is the history tab, and every other position is treated as templates.
            val notificationTab = if (tab.position == 0) {
                NotificationTab.HISTORY
            } else {
                NotificationTab.TEMPLATES
            }

            selectNotificationTab(notificationTab = notificationTab)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        /**
         * Reselecting does nothing, so tapping the current tab does not rebuild its child.
         */
        override fun onTabReselected(tab: TabLayout.Tab) {
        }

        /**
         * Saves the tab before swapping the child root, so a later onAttach restores it through
         * getNotificationTab.
         */
        private fun selectNotificationTab(notificationTab: NotificationTab) {
            presenter.setNotificationTab(notificationTab = notificationTab)

            when (notificationTab) {
                NotificationTab.HISTORY -> navigateToNotificationHistoryController()
                NotificationTab.TEMPLATES -> navigateToNotificationTemplateController()
                else -> {}
            }
        }
    }

    /**
     * Carries the template to edit. It is handled in controllerEventListener, which opens the flow
     * with creation mode off.
     */
    data class OnNavigateToNotificationFlowController(val notificationTemplate: NotificationTemplateModel) : ControllerEvent

    companion object {
        const val TAG = "NotificationController"
    }
}
