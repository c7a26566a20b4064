/*
 * Keeps the report form's choices (template, object, interval and orientation) in fields mirrored
 * into the view state, and redraws every row through showForm after each change. Loading starts
 * with getServerTime. The presenter answers through setServerTime, which fills in the default
 * interval, and through selectTemplate, selectItem or resetButtons. Dialogs and the object picker
 * report back through listener callbacks on this controller. A report starts only when every
 * choice and the server time are known. The progress bar and the execute button are shared by the
 * first load and a running report; isExecuting keeps a report's progress from being hidden when
 * the form finishes loading.
 */
package com.jalberix.wialon.presentation.reports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerReportsBinding
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.reports.OrientationDialogController.Companion.Orientation
import com.jalberix.wialon.presentation.support.TimeUtils
import com.jalberix.wialon.presentation.support.setVisible
import java.util.Calendar
import java.util.TimeZone

/**
 * The reports tab: the user picks a template, the object it runs on (ItemsController), the
 * interval (DateTimePickerDialog) and the page orientation (OrientationDialogController), then
 * executes the report; the presenter opens the finished PDF in ReportViewerController.
 * Opened from a unit or group menu it gets the ids [unitId, groupId] of the object to preselect.
 */
class ReportsController : BaseViewStateController<ReportsContract.ContractView, ReportsContract.Presenter, ReportsState>,
    ReportsContract.ContractView, ItemsController.ItemsListener, DateTimePickerDialog.OnDateTimeChanged,
    OrientationDialogController.TypeListener {

    private lateinit var binding: ControllerReportsBinding
    /**
     * Read from args in every constructor, so the ids survive Conductor recreating the controller
     * from its Bundle.
     */
    private var unitId: Long? = null
    private var groupId: Long? = null
    private var currentTemplate: TemplateModel? = null
    private var currentItem: ItemModel? = null
    private var intervalFrom: Long? = null
    private var intervalTo: Long? = null
    /**
     * Supplies the time zone for every shown and picked time, and is required to execute; it is
     * null until the presenter sends it.
     */
    private var serverTime: ServerTime? = null
    /**
     * Stays landscape until the user or a restored state picks another orientation.
     */
    private var orientation = Orientation.LANDSCAPE
    // True from execute until the report, or its failure, comes back.
    private var isExecuting = false

    constructor() : super()

    /**
     * Unit menus pass [unitId], the group menu [unitId or null, groupId].
     */
    constructor(itemIds: List<Long?>) : super() {
        // Copied into an ArrayList, which is Serializable, so the Bundle can hold it and Conductor
        // can hand it to the Bundle constructor.
        args.putSerializable(KEY_ITEM_IDS, ArrayList<Long?>(itemIds))
        readItemIds()
    }

    /**
     * A constructor intended to be invoked by Conductor only
     */
    constructor(args: Bundle) : super(args) {
        readItemIds()
    }

    companion object {
        private const val KEY_ITEM_IDS = "itemIds"
    }

    /**
     * A missing or mistyped argument leaves both ids null. A one-element list sets only unitId:
     * for example, [5] gives unitId 5 and groupId null.
     */
    private fun readItemIds() {
        @Suppress("UNCHECKED_CAST")
        val itemIds = args.getSerializable(KEY_ITEM_IDS) as? ArrayList<Long?>
        unitId = itemIds?.getOrNull(0)
        groupId = itemIds?.getOrNull(1)
    }

    override fun createPresenter(): ReportsContract.Presenter = component.reportsPresenter

    override fun createViewState(): ReportsState = ReportsState()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerReportsBinding.inflate(inflater, container, false)
        binding.templateTextView.setOnClickListener { showTemplates(it) }
        // The picker opens only once a template is chosen, since it lists the objects for that
        // template.
        binding.itemTextView.setOnClickListener {
            currentTemplate?.let { showFullScreen(ItemsController(currentItem, it, this)) }
        }
        binding.fromTextView.setOnClickListener { showDateTimePicker(true) }
        binding.toTextView.setOnClickListener { showDateTimePicker(false) }
        binding.orientationTextView.setOnClickListener { pushDialog(OrientationDialogController(orientation, this)) }
        binding.executeButton.setOnClickListener { executeReport() }
        // Draws the rows from the fields, which a restored state may already have set.
        showForm()
        return binding.root
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.trackScreen()
    }

    /**
     * A fresh state shows progress and disables execute until the server time and the template
     * arrive.
     */
    override fun onNewViewStateInstance() {
        loading()
        presenter.getServerTime(unitId, groupId)
    }

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {
        // A state restored after the process was gone has a new presenter without the templates and
        // items, so it loads them again without changing the restored choice.
        if (!instanceStateRetained) presenter.getServerTime(unitId, groupId, true)
    }

    override fun loading() {
        setVisible(true, binding.progressBar)
        binding.executeButton.isEnabled = false
    }

    /**
     * Marks a running report so that formLoaded leaves its progress showing.
     */
    override fun showProgress() {
        isExecuting = true
        loading()
    }

    override fun hideProgress() {
        isExecuting = false
        setVisible(false, binding.progressBar)
        binding.executeButton.isEnabled = true
    }

    // The form has its template (or knows there is none): the first load is over unless a report runs.
    private fun formLoaded() {
        if (!isExecuting) hideProgress()
    }

    /**
     * itemType is not used here; with a template set, the row shows the no-objects text.
     */
    override fun showNoItem(itemType: ItemType?) {
        currentItem = null
        viewState?.setItem(null)
        showForm()
    }

    /**
     * The presenter is told too, so its later calls use this template, and formLoaded ends the
     * first load's progress.
     */
    override fun selectTemplate(template: TemplateModel?) {
        currentTemplate = template
        viewState?.setTemplate(template)
        presenter.setSelectedTemplate(template)
        formLoaded()
        showForm()
    }

    override fun selectItem(itemModel: ItemModel?) {
        currentItem = itemModel
        viewState?.setItem(itemModel)
        showForm()
    }

    /**
     * With isUseTime false the time of day is dropped and the interval starts at the beginning of
     * that day in the server's time zone.
     */
    override fun setFromTime(time: Long, isUseTime: Boolean) {
        // For example, 14:30 server time on some day becomes 00:00:00.000 of that day.
        val from = if (isUseTime) time else dayBound(time, false)
        intervalFrom = from
        viewState?.setIntervalFrom(from)
        showForm()
    }

    /**
     * With isUseTime false the interval ends at the last second of that day in the server's time
     * zone.
     */
    override fun setToTime(time: Long, isUseTime: Boolean) {
        // For example, 14:30 becomes 23:59:59.000 of the same day, with milliseconds set to zero.
        val to = if (isUseTime) time else dayBound(time, true)
        intervalTo = to
        viewState?.setIntervalTo(to)
        showForm()
    }

    override fun showReport(filePath: String?) {
        if (filePath == null) {
            showNoData()
            return
        }
        // Clearing the view state's loading flag first keeps a later restore from showing progress
        // and checking the report again.
        reportDone()
        presenter.showReport(filePath)
    }

    override fun showNoData() {
        reportDone()
        showMessageAlert(getString(R.string.reports_no_data))
    }

    override fun showAccessDeniedFailure() {
        reportDone()
        showMessageAlert(getString(R.string.access_denied))
    }

    private fun reportDone() {
        viewState?.setStateNothing()
        hideProgress()
    }

    override fun selectReportOrientation(reportOrientationValue: String?) {
        // An unknown or null value returns before anything changes.
        orientation = Orientation.values().firstOrNull { it.value == reportOrientationValue } ?: return
        viewState?.currentOrientation = orientation
        showForm()
    }

    override fun onRestored(currentTemplate: TemplateModel?, currentItem: ItemModel?, intervalFrom: Long?, intervalTo: Long?,
                            serverTime: ServerTime?, isLoading: Boolean, orientation: Orientation?) {
        this.currentTemplate = currentTemplate
        this.currentItem = currentItem
        // A restored state reads an interval that was never set as 0.
        this.intervalFrom = intervalFrom?.takeIf { it != 0L }
        this.intervalTo = intervalTo?.takeIf { it != 0L }
        this.serverTime = serverTime
        orientation?.let { this.orientation = it }
        // After a restore the presenter may be a new one, so it is told the template again.
        presenter.setSelectedTemplate(currentTemplate)
        showForm()
        if (isLoading) {
            showProgress()
            // The report may have become ready while no view was attached.
            presenter.checkReport()
        } else {
            hideProgress()
        }
    }

    /**
     * Clears template and object; execute is disabled last because formLoaded may have just
     * enabled it through hideProgress.
     */
    override fun resetButtons() {
        currentTemplate = null
        currentItem = null
        viewState?.setTemplate(null)
        viewState?.setItem(null)
        formLoaded()
        showForm()
        binding.executeButton.isEnabled = false
    }

    /**
     * The first server time also sets the default interval: the whole current day.
     */
    override fun setServerTime(time: ServerTime?) {
        // A null time is ignored, and the interval and zone already set are kept.
        time ?: return
        serverTime = time
        viewState?.setServerTimes(time)
        // A restored or chosen interval is kept; if either end is missing, both ends are set to
        // the current server day.
        if (intervalFrom == null || intervalTo == null) {
            setFromTime(time.timeInMs, false)
            setToTime(time.timeInMs, false)
        } else {
            showForm()
        }
    }

    override fun itemChanged(currentItem: ItemModel) {
        selectItem(currentItem)
    }

    /**
     * Picked values keep their time of day.
     */
    override fun dateTimeChanged(isFrom: Boolean, dateTime: Long) {
        if (isFrom) setFromTime(dateTime, true) else setToTime(dateTime, true)
    }

    override fun typeChanged(currentType: Orientation) {
        orientation = currentType
        viewState?.currentOrientation = currentType
        // Sends whether portrait was chosen.
        presenter.postReportOrientationAnalytics(currentType == Orientation.PORTRAIT)
        showForm()
    }

    private fun executeReport() {
        // Any missing choice makes the button do nothing; for example, a full form without server
        // time starts no report.
        val template = currentTemplate ?: return
        val item = currentItem ?: return
        val from = intervalFrom ?: return
        val to = intervalTo ?: return
        val time = serverTime ?: return
        // Recorded in the view state so that a restore knows a report was running and checks for
        // it.
        viewState?.setStateLoading()
        showProgress()
        // geoFenceResourceId is null for units and unit groups.
        presenter.executeReport(item.id, item.geoFenceResourceId, item.name, template, from, to, time,
            pageOrientation = orientation.value)
    }

    private fun showTemplates(anchor: View) {
        // The contract hands the view one template at a time; the list to choose from is the one
        // the presenter loaded.
        val templates = (presenter as? ReportsPresenter)?.reportTemplates.orEmpty()
        // Nothing is shown while no templates are loaded, or when the presenter is not a
        // ReportsPresenter.
        if (templates.isEmpty()) return
        PopupMenu(anchor.context, anchor).apply {
            // The menu item id is the list index, which the click handler uses to find the
            // template again.
            templates.forEachIndexed { index, template -> menu.add(Menu.NONE, index, index, template.name) }
            setOnMenuItemClickListener { menuItem ->
                val template = templates[menuItem.itemId]
                selectTemplate(template)
                // An object of another type than the template's can't be kept.
                presenter.reselectItem(template, currentItem?.takeIf { it.itemType == template.itemType })
                true
            }
            show()
        }
    }

    private fun showDateTimePicker(isFrom: Boolean) {
        // No picker is shown until both the server time and that end of the interval are known.
        val timeZone = serverTime?.timeZone ?: return
        val time = (if (isFrom) intervalFrom else intervalTo) ?: return
        val dateTime = Calendar.getInstance(timeZone).apply { timeInMillis = time }
        // The start can't be after the end, nor the end before the start.
        pushDialog(DateTimePickerDialog(dateTime, isFrom, if (isFrom) null else intervalFrom,
            if (isFrom) intervalTo else null, this))
    }

    /**
     * Pushed on this controller's router with fades, so the dialog sits over the form and popping
     * it returns to the form.
     */
    private fun pushDialog(dialog: Controller) {
        router.pushController(RouterTransaction.with(dialog)
            .pushChangeHandler(FadeChangeHandler(false))
            .popChangeHandler(FadeChangeHandler(true)))
    }

    // The first (or, for end, the last) second of the day of time in the server's zone.
    private fun dayBound(time: Long, end: Boolean): Long =
        Calendar.getInstance(serverTime?.timeZone ?: TimeZone.getDefault()).apply {
            // Falls back to the device time zone while no server time is known.
            timeInMillis = time
            set(Calendar.HOUR_OF_DAY, if (end) 23 else 0)
            set(Calendar.MINUTE, if (end) 59 else 0)
            set(Calendar.SECOND, if (end) 59 else 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

    private fun showForm() {
        // Callbacks can arrive while there is no view; the fields are kept and drawn later by
        // onCreateView.
        if (view == null) return
        // The object row's title follows the template's item type; units and a missing template
        // use the generic title.
        val itemTitle = when (currentTemplate?.itemType) {
            ItemType.GROUPS -> R.string.group
            ItemType.GEOFENCES -> R.string.geofence
            ItemType.GEOFENCES_GROUPS -> R.string.geofence_group
            else -> R.string.select_objects
        }
        binding.templateTextView.text = row(R.string.reports_template, currentTemplate?.name.orEmpty())
        // Without an object, a chosen template shows the no-objects text, and no template shows an
        // empty value.
        binding.itemTextView.text = row(itemTitle,
            currentItem?.name ?: if (currentTemplate != null) getString(R.string.no_objects_found) else "")
        binding.fromTextView.text = row(R.string.from, formatTime(intervalFrom))
        binding.toTextView.text = row(R.string.to, formatTime(intervalTo))
        binding.orientationTextView.text = row(R.string.reports_orientation, getString(
            if (orientation == Orientation.PORTRAIT) R.string.orientation_portrait else R.string.orientation_landscape))
    }

    /**
     * For example, the row reads "Template: " followed by the value.
     */
    private fun row(title: Int, value: String) = "${getString(title)}: $value"

    private fun formatTime(time: Long?): String {
        // Returns empty until both the server time and the value are known; times are shown in the
        // server's zone.
        val timeZone = serverTime?.timeZone ?: return ""
        time ?: return ""
        return TimeUtils.dateFormat(binding.root.context, time, timeZone) + " " +
            TimeUtils.timeFormat(binding.root.context, time, timeZone)
    }
}
