/*
 * Shows the notification message history as a paged list that can be filtered by notification
 * name, swiped to delete single rows, and bulk-selected for deletion. The presenter drives the
 * view through the contract methods, which push messages into the inner adapter and forward
 * button-state events to the parent NotificationController. The parent in turn sends deletion-mode
 * and selection events through handleViewEvent, and these change how rows bind and react to taps.
 * The adapter's two select-all flags, together with the presenter's checked name, decide which
 * removal call deleteSelected makes.
 */
package com.jalberix.wialon.presentation.notifications.history

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerNotificationHistoryBinding
import com.jalberix.wialon.databinding.ItemNotificationHistoryBinding
import com.jalberix.wialon.domain.entities.NotificationMessage
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.notifications.NotificationController
import com.jalberix.wialon.presentation.notifications.utils.DiffUtilCallBack
import com.jalberix.wialon.presentation.notifications.viewevents.NotificationControllerViewEvent
import com.jalberix.wialon.presentation.notifications.viewevents.NotificationTabControllerViewEvent
import com.jalberix.wialon.presentation.notifications.viewevents.ViewEvent
import com.jalberix.wialon.presentation.notifications.viewevents.ViewEventHandler
import com.jalberix.wialon.presentation.support.SwipeToDeleteCallback
import com.jalberix.wialon.presentation.support.Swipeable
import com.jalberix.wialon.presentation.support.TimeUtils
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.visible

/**
 * The primary constructor takes the optional name, and the Bundle constructor reads it back from
 * the key the init block writes, so a controller rebuilt from its args starts with the same name.
 */
class NotificationHistoryController(
    private val nameFromSystemNotification: String? = null
) : BaseViewStateController<NotificationHistoryContract.ContractView, NotificationHistoryContract.Presenter, NotificationHistoryState>(),
    NotificationHistoryContract.ContractView, ViewEventHandler {

    /**
     * Assigned in onCreateView; methods that can run without a view check view == null first,
     * because reading an unassigned lateinit throws.
     */
    private lateinit var binding: ControllerNotificationHistoryBinding
    /**
     * Filled by the presenter through setServerTime; until then bind leaves each message's
     * formattedTime as it already is.
     */
    private var serverTime: ServerTime? = null

    /**
     * Resolved once, on first use; when the parent is not a NotificationController this is null
     * and every event sent through the safe calls is dropped.
     */
    private val notificationController: NotificationController? by lazy {
        parentController as? NotificationController
    }

    /**
     * Built once, with the activity present at first use, and kept across view recreation, so its
     * rows and selection flags outlive a destroyed view.
     */
    private val notificationHistoryAdapter: NotificationHistoryAdapter by lazy {
        NotificationHistoryAdapter(activity)
    }

    /**
     * Changed only by events from the parent and read at bind time and in row listeners, so each
     * change is followed by a full rebind to show or hide the checkboxes.
     */
    private var deletionModeEnabled = false

    /**
     * Held so onDestroyView can dismiss a dialog that is still open when the view goes away.
     */
    private var filterNotificationsByNameDialog: AlertDialog? = null

    constructor(args: Bundle) : this(
        nameFromSystemNotification = args.getString(KEY_NAME_FROM_SYSTEM_NOTIFICATION)
    )

    /**
     * The init block runs for both constructors, so the name is always written back into args,
     * including a null one.
     */
    init {
        args.putString(KEY_NAME_FROM_SYSTEM_NOTIFICATION, nameFromSystemNotification)
    }

    override fun createViewState() = NotificationHistoryState()

    override fun createPresenter() = component.getNotificationHistoryPresenter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        binding = ControllerNotificationHistoryBinding.inflate(
            inflater,
            container,
            false
        )

        setupNotificationHistoryAdapter()

        // When the presenter returns no filter the tap does nothing; applying a choice passes the
        // chosen name, where an empty string means no filter.
        binding.filterNotificationHistoryByName.setOnClickListener {
            presenter.getNotificationFilterByName()?.let {
                showFilterNotificationsByNameDialog(
                    it
                ) { name: String ->
                    presenter.setCheckedNotificationName(name)
                    presenter.filterNotificationsByName(name)
                    updateFilteringLayout(name)
                }
            }
        }

        return binding.root
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Runs on every attach, not only the first, so the presenter is notified and the screen
        // tracked each time the view returns.
        presenter.onAttach()
        presenter.trackScreen()
    }

    override fun onDestroyView(view: View) {
        filterNotificationsByNameDialog?.dismiss()
        super.onDestroyView(view)
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        // Both the restored and the new view-state paths start the presenter with the same name,
        // so loading works the same way either way.
        presenter.start(nameFromSystemNotification)
    }

    override fun onNewViewStateInstance() {
        presenter.start(nameFromSystemNotification)
    }

    override fun setServerTime(serverTime: ServerTime) {
        this.serverTime = serverTime
    }

    override fun showProgressBar() {
        if (view == null) return
        setVisible(true, binding.progressBar)
        hideHint()
        // Besides showing the spinner this hides the hint, so hint and spinner are never shown
        // together by this call.
        viewState?.setStateLoading()
    }

    override fun hideProgressBar() {
        if (view == null) return
        setVisible(false, binding.progressBar)
        viewState?.setStateNothing()
    }

    override fun showHint() {
        if (view == null) return
        setVisible(true, binding.hint)
        // The hint and the list swap visibility: showing one hides the other.
        binding.notificationHistory.gone()
    }

    override fun hideHint() {
        if (view == null) return
        setVisible(false, binding.hint)
        binding.notificationHistory.visible()
    }

    override fun enableSelectForDeletionButton() {
        notificationController?.handleViewEvent(
            NotificationTabControllerViewEvent.EnableSelectForDeletionButton
        )
    }

    override fun disableSelectForDeletionButton() {
        notificationController?.handleViewEvent(
            NotificationTabControllerViewEvent.DisableSelectForDeletionButton
        )
    }

    override fun onNotificationMessages(messages: List<NotificationMessage>) {
        if (view == null) return
        binding.notificationHistory.visible()
        binding.hint.gone()
        // The first page replaces whatever the adapter held; later pages go through addNext and
        // fresh arrivals through addNew.
        notificationHistoryAdapter.addAll(messages)
    }

    override fun onNextNotificationMessages(messages: List<NotificationMessage>) {
        notificationHistoryAdapter.addNext(messages)
    }

    override fun onNewNotificationMessages(messages: List<NotificationMessage>) {
        notificationHistoryAdapter.addNew(messages)
    }

    override fun showFilteringLayout() {
        if (view == null) return
        binding.notificationHistoryFilteringLayout.visible()
    }

    override fun hideFilteringLayout() {
        if (view == null) return
        binding.notificationHistoryFilteringLayout.invisible()
    }

    override fun updateFilteringLayout(notificationName: String) {
        if (view == null) return
        // An empty name means no filter is active, and the button then shows the all-notifications
        // label instead.
        binding.filterNotificationHistoryByName.text = if (notificationName != "") {
            notificationName
        } else {
            getString(R.string.all_notifications)
        }
    }

    override fun updateFiltering(notificationName: String) {
        presenter.updateNotificationFiltering(notificationName)
    }

    override fun handleViewEvent(viewEvent: ViewEvent) {
        when (viewEvent) {
            // UpdateRecyclerView needs no work here, and the else branch ignores any event this
            // controller does not handle.
            NotificationControllerViewEvent.UpdateRecyclerView -> {
            }

            NotificationControllerViewEvent.EnableDeletionMode -> {
                // The flag is set before the rebind, so every row binds with its checkbox visible.
                deletionModeEnabled = true
                notificationHistoryAdapter.notifyDataSetChanged()
            }

            NotificationControllerViewEvent.DisableDeletionMode -> {
                // The flag is cleared first, so the rebind inside unselectAll hides the checkboxes
                // as well as unticking them.
                deletionModeEnabled = false
                notificationHistoryAdapter.unselectAll()
            }

            NotificationControllerViewEvent.SelectAll -> {
                notificationHistoryAdapter.selectAll()
            }

            NotificationControllerViewEvent.UnselectAll -> {
                notificationHistoryAdapter.unselectAll()
            }

            NotificationControllerViewEvent.DeleteSelected -> {
                notificationHistoryAdapter.deleteSelected()
            }

            else -> {}
        }
    }

    private fun setupNotificationHistoryAdapter() {

        binding.notificationHistory.apply {
            setHasFixedSize(true)

            layoutManager = LinearLayoutManager(activity)

            adapter = this@NotificationHistoryController.notificationHistoryAdapter

            // The swipe-to-delete helper is attached only when an activity exists, since its
            // callback needs it as a context.
            activity?.let {
                val itemTouchHelper = ItemTouchHelper(
                    SwipeToDeleteCallback(
                        it,
                        this@NotificationHistoryController.notificationHistoryAdapter,
                        R.color.colorNegative,
                        R.drawable.ic_delete_red_24px
                    )
                )

                itemTouchHelper.attachToRecyclerView(this)
            }
        }
    }

    /**
     * Holds message rows plus a null entry as the loading row, tracks bulk-selection state, and
     * reports removals to the presenter as pairs of message time and unit id.
     */
    inner class NotificationHistoryAdapter(val context: Context?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), Swipeable {

        private val VIEW_TYPE_LOADING: Int = 1
        private var VIEW_TYPE_ITEM: Int = 0

        // A null entry stands for the loading row at the end of the list.
        private var messages: MutableList<NotificationMessage?> = mutableListOf()

        /**
         * Set by selectAll and cleared when any row is unticked, by unselectAll, or after a bulk
         * delete; while it holds, deleteSelected removes everything, either for all names or for
         * the checked name.
         */
        var allCheckBoxesChecked = false
        /**
         * Cleared only by unselectAll or after a bulk delete, and not by unticking. After select
         * all and then unticking row B, only this flag is true, so deleteSelected calls the except
         * variant with B's time and unit id.
         */
        var allCheckBoxesCheckedExceptUnselected = false

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            // Any view type other than the item type gets the loading layout.
            return if (viewType == VIEW_TYPE_ITEM) {
                val binding: ItemNotificationHistoryBinding =
                    ItemNotificationHistoryBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )

                ViewHolder(binding)
            } else {
                LoadingViewHolder(parent._inflate(R.layout.item_loading))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = messages[position]

            // A null entry is the loading row and has no data to bind.
            item?.let {
                if (holder is NotificationHistoryController.NotificationHistoryAdapter.ViewHolder) {
                    holder.bind(it)
                }
            }
        }

        override fun getItemCount() = messages.size

        override fun getItemViewType(position: Int): Int {
            return when {
                messages[position] == null -> VIEW_TYPE_LOADING
                else -> VIEW_TYPE_ITEM
            }
        }

        override fun swipe(position: Int) {
            // Deletes whatever entry sits at the swiped position, and delete then tells the
            // presenter only if that entry carries both a time and a unit id.
            delete(messages[position])
        }

        fun addAll(messages: List<NotificationMessage>) {
            this.messages.clear()
            this.messages.addAll(messages)
            // A reload during "select all" shows its rows checked too, as the bulk removal takes them.
            if (allCheckBoxesChecked) this.messages.forEach { it?.isSelected = true }
            notifyDataSetChanged()
            // The scroll runs only when the view exists, because binding is unassigned or stale
            // otherwise.
            if (view != null) binding.notificationHistory.scrollToPosition(0)

            val event = if (this.messages.isEmpty()) {
                NotificationTabControllerViewEvent.DisableSelectForDeletionButton
            } else {
                NotificationTabControllerViewEvent.EnableSelectForDeletionButton
            }

            notificationController?.handleViewEvent(event)
        }

        fun addNew(messages: List<NotificationMessage>) {
            // New messages go in front of the existing ones: with [A, B] present and [C] arriving,
            // the list becomes [C, A, B].
            this.messages = messages.toMutableList<NotificationMessage?>().also { it.addAll(this.messages) }

            // During a plain select all, freshly added rows are ticked as well, matching what the
            // bulk removal call will take.
            if (allCheckBoxesChecked) this.messages.forEach { it?.isSelected = true }

            notifyDataSetChanged()

            val event = if (this.messages.isEmpty()) {
                NotificationTabControllerViewEvent.DisableSelectForDeletionButton
            } else {
                NotificationTabControllerViewEvent.EnableSelectForDeletionButton
            }

            notificationController?.handleViewEvent(event)
        }

        fun addNext(messages: List<NotificationMessage>) {
            // Removes the last entry, which by the list's convention is the loading row, before
            // the next page is appended. With 21 entries this removes index 20 and reports
            // position 20, the new size.
            this.messages.removeAt(this.messages.size - 1)
            notifyItemRemoved(this.messages.size)
            this.messages.addAll(messages)

            if (allCheckBoxesChecked) this.messages.forEach { it?.isSelected = true }

            notifyDataSetChanged()

            val event = if (this.messages.isEmpty()) {
                NotificationTabControllerViewEvent.DisableSelectForDeletionButton
            } else {
                NotificationTabControllerViewEvent.EnableSelectForDeletionButton
            }

            notificationController?.handleViewEvent(event)
        }

        fun selectAll() {
            allCheckBoxesChecked = true
            allCheckBoxesCheckedExceptUnselected = true
            // Marks every loaded row; both flags are set so deleteSelected uses a remove-all call
            // instead of listing rows.
            messages.forEach { it?.isSelected = true }
            notifyDataSetChanged()
        }

        fun unselectAll() {
            allCheckBoxesChecked = false
            allCheckBoxesCheckedExceptUnselected = false
            messages.forEach { it?.isSelected = false }
            notifyDataSetChanged()
        }

        fun deleteSelected() {
            // Every entry must be non-null here, as the unchecked calls throw on a loading row;
            // each selected row becomes a pair of time and unit id.
            val selected = messages.filter { it!!.isSelected }.map { it!!.time to it.unit!!.id }
            val unselected = messages.filter { !it!!.isSelected }.toMutableList()

            // The diff is computed between the old list and the kept rows before messages is
            // replaced, so each removed row is animated individually.
            val diffUtil: DiffUtil.DiffResult = DiffUtil.calculateDiff(
                DiffUtilCallBack(messages, unselected)
            )

            messages = unselected
            diffUtil.dispatchUpdatesTo(this)

            val notificationName = (presenter as NotificationHistoryPresenter).checkedNotificationName
            // Plain select all sends no list, select all with some rows unticked sends the kept
            // rows as exceptions, and otherwise only the selected pairs are sent; a non-empty
            // checked name limits the first two calls to that name.
            when {
                allCheckBoxesChecked -> {
                    if (notificationName.isEmpty()) {
                        presenter.markAllNotificationsAsRemoved()
                    } else {
                        presenter.markNotificationsAsRemovedByName(notificationName)
                    }

                    // Each bulk flag is reset after use, so the next deletion without a new select
                    // all falls back to the plain per-row call.
                    allCheckBoxesChecked = false
                }

                allCheckBoxesCheckedExceptUnselected -> {
                    if (notificationName.isEmpty()) {
                        presenter.markAllNotificationsAsRemovedExcept(unselected.map { it!!.time to it.unit!!.id })
                    } else {
                        presenter.markNotificationsAsRemovedByNameExcept(
                            notificationName,
                            unselected.map { it!!.time to it.unit!!.id }
                        )
                    }

                    allCheckBoxesCheckedExceptUnselected = false
                }

                else -> {
                    presenter.markNotificationsAsRemoved(selected)
                }
            }

            // When nothing is left, the hint replaces the list and the parent disables its
            // select-for-deletion button.
            if (messages.isEmpty()) {
                showHint()
                notificationController?.handleViewEvent(
                    NotificationTabControllerViewEvent.DisableSelectForDeletionButton
                )
            }
        }

        private fun delete(message: NotificationMessage?) {
            val time = message?.time
            val unitId = message?.unit?.id

            // The presenter is told only when both keys exist, but the row is removed from the
            // list in either case.
            if (time != null && unitId != null) {
                presenter.markNotificationsAsRemoved(listOf(time to unitId))
            }

            // remove takes out the first entry equal to the message.
            messages.remove(message)
            notifyDataSetChanged()

            if (messages.isEmpty()) {
                showHint()
                // Deleting the last row while in deletion mode also asks the parent to leave that
                // mode, since there is nothing left to select.
                if (deletionModeEnabled) {
                    notificationController?.handleViewEvent(
                        NotificationTabControllerViewEvent.DisableDeletionMode
                    )
                }
                notificationController?.handleViewEvent(
                    NotificationTabControllerViewEvent.DisableSelectForDeletionButton
                )
            }
        }

        inner class ViewHolder(private val itemBinding: ItemNotificationHistoryBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {

            fun bind(message: NotificationMessage) {
                // The time is formatted against the server time, and only when both a context and
                // a server time are available; otherwise the row shows the stored formattedTime.
                if (context != null && serverTime != null) {
                    message.formattedTime = TimeUtils.formatToYesterdayOrToday(
                        context,
                        message.time,
                        serverTime!!
                    )
                }

                itemBinding.itemIcon.setIconUrl(message.unit?.iconUrl)
                itemBinding.itemName.text = message.unit?.name
                itemBinding.notificationMessageTime.text = message.formattedTime
                itemBinding.notificationTemplateName.text = message.notificationName
                itemBinding.notificationMessage.text = message.text

                itemBinding.root.setOnClickListener {
                    if (deletionModeEnabled) {
                        // Toggling the checkbox fires the checked-change listener set below, which
                        // updates the message's selection and the parent's counters.
                        itemBinding.selectForDeletion.isChecked =
                            !itemBinding.selectForDeletion.isChecked
                    } else {
                        presenter.onNotificationMessageClick(message)
                    }
                }

                itemBinding.root.setOnLongClickListener {
                    val clipboard =
                        activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    val clip: ClipData =
                        ClipData.newPlainText(message.notificationName, message.text)

                    clipboard?.setPrimaryClip(clip)

                    activity?.getString(R.string.copied_to_clipboard)?.let {
                        showMessageAlert(it)
                    }

                    // Returning true consumes the long press, so the row's click listener does not
                    // also run.
                    true
                }

                if (deletionModeEnabled) {
                    itemBinding.selectForDeletion.visible()

                    // The listener is removed before isChecked is set, so a recycled view's
                    // listener from a previous message does not fire and change the wrong
                    // message's selection.
                    itemBinding.selectForDeletion.setOnCheckedChangeListener(null)
                    itemBinding.selectForDeletion.isChecked = message.isSelected

                    itemBinding.selectForDeletion.setOnCheckedChangeListener { _, isChecked ->

                        message.isSelected = isChecked
                        // An unticked row ends plain "select all": deletion then keeps the unticked rows.
                        if (!isChecked) allCheckBoxesChecked = false

                        // The count covers all loaded rows, not only visible ones, and drives both
                        // the counter view and whether the delete-selected button is enabled.
                        val countSelected = messages.count { it?.isSelected == true }
                        notificationController?.handleViewEvent(
                            NotificationTabControllerViewEvent.UpdateSelectedCountView(countSelected)
                        )

                        val event = if (countSelected != 0) {
                            NotificationTabControllerViewEvent.EnableDeleteSelectedButton
                        } else {
                            NotificationTabControllerViewEvent.DisableDeleteSelectedButton
                        }

                        notificationController?.handleViewEvent(event)
                    }
                } else {
                    // Outside deletion mode the checkbox is hidden and detached but still mirrors
                    // the message's selection.
                    itemBinding.selectForDeletion.gone()
                    itemBinding.selectForDeletion.setOnCheckedChangeListener(null)
                    itemBinding.selectForDeletion.isChecked = message.isSelected
                }
            }
        }

        inner class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }

    private fun showFilterNotificationsByNameDialog(
        filter: NotificationHistoryContract.Presenter.NotificationFilterByName,
        onFilter: (String) -> Unit
    ) {
        // A copy is made so the empty first name can be replaced by the label without changing the
        // presenter's filter.
        val names = filter.names.toMutableList()

        // An empty first name stands for no filter and is shown as the all-notifications label;
        // first throws if names is empty.
        if (names.first() == "") names[0] = getString(R.string.all_notifications)

        // Holds the selection while the dialog is open and changes on each tap, but is applied
        // only by the positive button.
        var checkedNameIndex = filter.checkedNameIndex

        filterNotificationsByNameDialog = MaterialAlertDialogBuilder(activity!!)
            .setTitle(getString(R.string.filter_by_notification))
            .setSingleChoiceItems(
                names.toTypedArray(),
                filter.checkedNameIndex
            ) { _, i -> checkedNameIndex = i }
            .setNegativeButton(getString(R.string.cancel)) { _: DialogInterface, _: Int -> }
            .setPositiveButton(getString(R.string.apply)) { _: DialogInterface, _: Int ->
                onFilter(
                    if (names.size > 1 && checkedNameIndex == 0) {
                        ""
                    } else {
                        names[checkedNameIndex]
                    }
                )
            }
            .show()
    }

    companion object {
        /**
         * The args key under which the name from the system notification is saved and read back.
         */
        const val KEY_NAME_FROM_SYSTEM_NOTIFICATION = "name_from_system_notification"
        const val TAG = "NotificationHistoryController"
    }
}
