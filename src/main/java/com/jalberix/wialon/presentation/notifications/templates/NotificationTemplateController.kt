/*
 * Lists notification templates in a RecyclerView and passes on/off switches, deletions and edit
 * requests to the presenter and the parent screen. The presenter pushes data in through the
 * ContractView callbacks: the template list, the result of each switch, geofences for the
 * descriptions, and whether editing is allowed. The parent NotificationController sends
 * deletion-mode and selection events through handleViewEvent and gets button and counter updates
 * back. The inner adapter owns the template list and the deletion checks, and bind reads
 * editingAllowed and deletionModeEnabled, so a change to either flag needs a rebind.
 */
package com.jalberix.wialon.presentation.notifications.templates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.databinding.ControllerNotificationTemplatesBinding
import com.jalberix.wialon.databinding.ItemNotificationTemplateBinding
import com.jalberix.wialon.domain.entities.NotificationType
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDomainEntity
import com.jalberix.wialon.domain.entities.geofences.GeoFencesGroup
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.notifications.NotificationController
import com.jalberix.wialon.presentation.notifications.viewevents.NotificationControllerViewEvent
import com.jalberix.wialon.presentation.notifications.viewevents.NotificationTabControllerViewEvent
import com.jalberix.wialon.presentation.notifications.viewevents.ViewEvent
import com.jalberix.wialon.presentation.notifications.viewevents.ViewEventHandler
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.visible

/**
 * The TEMPLATES tab of the notifications screen: the notifications configured on the resource,
 * each with a switch that turns it on or off. A tap opens the notification for editing; in
 * deletion mode rows are checked for deletion instead.
 */
class NotificationTemplateController :
    BaseController<NotificationTemplateContract.ContractView, NotificationTemplateContract.Presenter>(),
    NotificationTemplateContract.ContractView,
    ViewEventHandler {

    /**
     * Set in onCreateView. The callbacks that touch binding check view for null first.
     */
    private lateinit var binding: ControllerNotificationTemplatesBinding

    /**
     * Null when the parent is not a NotificationController, and then updates meant for the parent
     * are simply not sent.
     */
    private val notificationController: NotificationController?
        get() = parentController as? NotificationController

    /**
     * Created with the controller rather than the view, so its templates and checks outlive a new
     * view.
     */
    private val adapter = NotificationTemplateAdapter()

    /**
     * Used only to build row descriptions, and empty until onGeoFences delivers them.
     */
    private var geoFences: List<GeoFenceDomainEntity> = emptyList()
    private var geoFenceGroups: List<GeoFencesGroup> = emptyList()

    /**
     * Both flags are read in ViewHolder.bind, so every change below is followed by a notify call
     * that rebinds the rows.
     */
    private var editingAllowed = false
    private var deletionModeEnabled = false

    override fun createPresenter(): NotificationTemplateContract.Presenter =
        component.getNotificationTemplatePresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerNotificationTemplatesBinding.inflate(inflater, container, false)
        binding.notificationTemplates.layoutManager = LinearLayoutManager(activity)
        binding.notificationTemplates.adapter = adapter
        return binding.root
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Templates are loaded again each time the view attaches.
        presenter.loadNotificationTemplates()
    }

    override fun onNotificationTemplates(notifications: List<NotificationTemplateModel>) {
        if (view == null) return
        adapter.setTemplates(notifications)
        setVisible(notifications.isEmpty(), binding.hint)
        // The select-for-deletion button is turned on only when there is at least one template and
        // editing is allowed.
        notificationController?.handleViewEvent(
            if (notifications.isEmpty() || !editingAllowed) NotificationTabControllerViewEvent.DisableSelectForDeletionButton
            else NotificationTabControllerViewEvent.EnableSelectForDeletionButton
        )
    }

    override fun onNotificationTemplateState(id: Long, enabled: Boolean) {
        adapter.setEnabled(id, enabled)
    }

    override fun onGeoFences(geoFences: List<GeoFenceDomainEntity>, groups: List<GeoFencesGroup>) {
        this.geoFences = geoFences
        this.geoFenceGroups = groups
        // Geofence descriptions name the geofences, so they are rebuilt now that those are known.
        adapter.notifyDataSetChanged()
    }

    override fun onNotificationTemplateEditingAccess(itemHasAccess: Boolean) {
        // The flag is stored even without a view, so the next bind uses it. The parent is told
        // only while a view exists.
        editingAllowed = itemHasAccess
        if (view == null) return
        adapter.notifyDataSetChanged()
        notificationController?.handleViewEvent(
            if (itemHasAccess && adapter.itemCount > 0) NotificationTabControllerViewEvent.EnableSelectForDeletionButton
            else NotificationTabControllerViewEvent.DisableSelectForDeletionButton
        )
    }

    override fun handleViewEvent(viewEvent: ViewEvent) {
        when (viewEvent) {
            NotificationControllerViewEvent.UpdateRecyclerView -> {
                if (view != null) presenter.loadNotificationTemplates()
            }

            NotificationControllerViewEvent.EnableDeletionMode -> {
                // The rebind shows the check boxes and locks the switches.
                deletionModeEnabled = true
                adapter.notifyDataSetChanged()
            }

            NotificationControllerViewEvent.DisableDeletionMode -> {
                deletionModeEnabled = false
                // selectAll(false) clears every check, rebinds the rows so the boxes are hidden,
                // and reports a count of 0 to the parent.
                adapter.selectAll(false)
            }

            NotificationControllerViewEvent.SelectAll -> adapter.selectAll(true)
            NotificationControllerViewEvent.UnselectAll -> adapter.selectAll(false)
            NotificationControllerViewEvent.DeleteSelected -> {
                // Rows are removed locally first. The presenter is asked to delete only when
                // something was checked.
                val selected = adapter.removeSelected()
                if (selected.isNotEmpty()) presenter.deleteNotificationTemplates(selected)
                if (view != null) setVisible(adapter.itemCount == 0, binding.hint)
                // Once the last template is gone, the parent's select-for-deletion button is
                // turned off.
                if (adapter.itemCount == 0) {
                    notificationController?.handleViewEvent(NotificationTabControllerViewEvent.DisableSelectForDeletionButton)
                }
            }

            else -> {}
        }
    }

    /**
     * Tells the notifications screen how many rows are checked, which drives its counter and the
     * delete button.
     */
    private fun reportSelectedCount() {
        val count = adapter.selectedCount()
        notificationController?.handleViewEvent(NotificationTabControllerViewEvent.UpdateSelectedCountView(count))
        notificationController?.handleViewEvent(
            if (count != 0) NotificationTabControllerViewEvent.EnableDeleteSelectedButton
            else NotificationTabControllerViewEvent.DisableDeleteSelectedButton
        )
    }

    /**
     * Only the types the notification flow can edit are opened.
     */
    private fun openTemplate(template: NotificationTemplateModel) {
        when (template.controlType) {
            // A tap on any other type does nothing.
            NotificationType.SOS, NotificationType.GEOFENCES, NotificationType.SPEED,
            NotificationType.SPEED_GIS, NotificationType.PARAMETER_IN_MESSAGE ->
                (activity as? MainActivity)?.controllerEventManager?.post(
                    NotificationController.OnNavigateToNotificationFlowController(template.copy())
                )

            else -> {}
        }
    }

    private inner class NotificationTemplateAdapter : RecyclerView.Adapter<NotificationTemplateAdapter.ViewHolder>() {

        private val templates = mutableListOf<NotificationTemplateModel>()

        fun setTemplates(templates: List<NotificationTemplateModel>) {
            // Checks survive a reload for templates that are still there
            val selectedIds = this.templates.filter { it.selectedForDeletion }.map { it.id }.toSet()
            this.templates.clear()
            // onEach sets the flag on the incoming objects themselves. For example, with ids 1 and
            // 2 checked and a new list holding 2 and 3, only 2 stays checked.
            this.templates.addAll(templates.onEach { it.selectedForDeletion = it.id in selectedIds })
            notifyDataSetChanged()
        }

        fun setEnabled(id: Long, enabled: Boolean) {
            val index = templates.indexOfFirst { it.id == id }
            // An id that is not in the list is ignored.
            if (index < 0) return
            // Turning a notification on clears the disabled bit and turning it off sets it, and
            // other bits are kept. For example, flags 0x3 become 0x1 when enabled.
            templates[index].flags = if (enabled) {
                templates[index].flags and FLAG_DISABLED.inv()
            } else {
                templates[index].flags or FLAG_DISABLED
            }
            notifyItemChanged(index)
        }

        fun selectAll(selected: Boolean) {
            templates.forEach { it.selectedForDeletion = selected }
            notifyDataSetChanged()
            // The parent's counter and delete button follow every select all and unselect all.
            reportSelectedCount()
        }

        fun selectedCount() = templates.count { it.selectedForDeletion }

        fun removeSelected(): List<NotificationTemplateModel> {
            val selected = templates.filter { it.selectedForDeletion }
            // Returns the removed templates so the caller can send them for deletion. No count is
            // reported here.
            templates.removeAll(selected)
            notifyDataSetChanged()
            return selected
        }

        override fun getItemCount() = templates.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
            ItemNotificationTemplateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(templates[position])
        }

        inner class ViewHolder(private val itemBinding: ItemNotificationTemplateBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {

            fun bind(template: NotificationTemplateModel) {
                val context = itemBinding.root.context
                itemBinding.notificationTemplateName.text = template.name
                // The description depends on the geofence lists the controller holds, which is why
                // onGeoFences rebinds every row.
                val description = template.getDescription(context, geoFences, geoFenceGroups)
                itemBinding.notificationTemplateDescription.text = description
                setVisible(description.isNotEmpty(), itemBinding.notificationTemplateDescription)

                // Listeners are cleared before the state is set, so binding does not send requests
                itemBinding.notificationTemplateEnabled.setOnCheckedChangeListener(null)
                // The switch is on when the disabled bit is clear, so flags 0x2 show it as off.
                itemBinding.notificationTemplateEnabled.isChecked = template.flags and FLAG_DISABLED == 0
                // Switches are locked without edit access and while deletion mode is on.
                itemBinding.notificationTemplateEnabled.isEnabled = editingAllowed && !deletionModeEnabled
                itemBinding.notificationTemplateEnabled.setOnCheckedChangeListener { _, isChecked ->
                    presenter.enableNotification(template, isChecked)
                }

                itemBinding.selectForDeletion.setOnCheckedChangeListener(null)
                itemBinding.selectForDeletion.isChecked = template.selectedForDeletion
                if (deletionModeEnabled) {
                    itemBinding.selectForDeletion.visible()
                    itemBinding.selectForDeletion.setOnCheckedChangeListener { _, isChecked ->
                        template.selectedForDeletion = isChecked
                        reportSelectedCount()
                    }
                } else {
                    itemBinding.selectForDeletion.gone()
                }

                itemBinding.root.setOnClickListener {
                    if (deletionModeEnabled) {
                        // In deletion mode a tap on the row flips the check box. That fires its
                        // listener, which updates the model and the count.
                        itemBinding.selectForDeletion.isChecked = !itemBinding.selectForDeletion.isChecked
                    } else if (editingAllowed) {
                        // Outside deletion mode, a tap without edit access does nothing.
                        openTemplate(template)
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "NotificationTemplateController"

        /**
         * Bit of the notification flags ("fl") that marks a notification as turned off.
         */
        private const val FLAG_DISABLED = 0x2
    }
}
