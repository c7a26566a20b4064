/*
 * Drives the reports screen. It loads units, groups, geofences, geofence groups and report
 * templates, picks a default template, item and page orientation, and starts report generation and
 * the checks for a finished report. The usual flow is getServerTime, then getAll, then template
 * loading, then reading the saved execution properties, and finally
 * selectRelevantTemplateItemAndOrientation. The cached item and template fields are filled by
 * getAll and read by every selection helper. Until getAll succeeds, those helpers see null lists
 * and treat them as having no items. Each template, item and orientation choice is sent to the
 * view only while a view is attached.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.entities.reports.ReportExecutionPropertiesDomain
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.AnalyticsTrackScreen
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone
import com.jalberix.wialon.domain.interactor.reports.CheckReport
import com.jalberix.wialon.domain.interactor.reports.GenerateReport
import com.jalberix.wialon.domain.interactor.reports.GetItemsForReports
import com.jalberix.wialon.domain.interactor.reports.GetReport
import com.jalberix.wialon.domain.interactor.reports.GetReportExecutionProperties
import com.jalberix.wialon.domain.interactor.reports.GetTemplates
import com.jalberix.wialon.domain.interactor.reports.SaveReportExecutionProperties
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.mapper.toDomain
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.model.toPresentation
import com.jalberix.wialon.presentation.reports.ReportsContract.ContractView
import com.jalberix.wialon.presentation.reports.ReportsContract.Presenter
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.ceil

class ReportsPresenter
@Inject constructor(
    subscriber: EventSubscriber,
    private val serverTime: GetServerTimeWithZone,
    private val generateReport: GenerateReport,
    internal val getTemplates: GetTemplates,
    private val getItemsForReports: GetItemsForReports,
    private val getReport: GetReport,
    private val navigator: AppNavigator,
    private val checkReport: CheckReport,
    private val postAnalyticsEvent: AnalyticsPostEvent,
    internal val eventObservable: EventObservable,
    private val analyticsTrackScreen: AnalyticsTrackScreen,
    internal val getReportExecutionProperties: GetReportExecutionProperties,
    private val saveReportExecutionProperties: SaveReportExecutionProperties
) : BaseMvpPresenter<ContractView>(subscriber), Presenter {

    // Stays null until getItemsForReports succeeds in getAll. Unit entries are built straight from
    // the domain units with ItemType.UNITS, while the other lists go through ItemModel.create.
    internal var allUnits: List<ItemModel>? = null
    internal var allGroups: List<ItemModel>? = null
    // Filled by getAll. It is also replaced by refreshTemplates whenever a REPORT_TEMPLATES_UPDATE
    // event arrives, which does not change the view's current selection.
    internal var reportTemplates: List<TemplateModel>? = null
    internal var geoFences: List<ItemModel>? = null
    internal var geoFencesGroups: List<ItemModel>? = null
    // Written by setSelectedTemplate and by reselectItem, which calls it first.
    internal var templateSelected: TemplateModel? = null

    /**
     * Runs the action with the view only while one is attached, for the result handlers of this
     * presenter, which live outside it.
     */
    internal fun ifViewAttached(action: (ContractView) -> Unit) = ifViewAttached(ViewAction<ContractView> { action(it) })

    // Each attach subscribes to template update events. Those events re-fetch the templates into
    // reportTemplates without touching the view.
    override fun attachView(view: ContractView) {
        super.attachView(view)
        subscribe(Event.REPORT_TEMPLATES_UPDATE) { refreshTemplates() }
    }

    override fun trackScreen() {
        // The empty callback means the tracking result is ignored.
        analyticsTrackScreen.params("path_reports").execute({})
    }

    override fun postReportOrientationAnalytics(isPortraitOrienattion: Boolean) {
        postAnalyticsEvent.params(AnalyticsEvent("report_orientation_menu", "type",
                if (isPortraitOrienattion) "PORTRAIT_ORIENTATION" else "LANDSCAPE_ORIENTATION"))
                .execute({})
    }

    override fun executeReport(
        itemId: Long,
        itemResourceId: Long?,
        name: String,
        template: TemplateModel,
        intervalFrom: Long,
        intervalTo: Long,
        serverTime: ServerTime,
        timePreset: String,
        pageOrientation: String
    ) {
        // Generation runs asynchronously. A failure goes to processLErrors, and a success passes
        // the produced file to the view. The save and the analytics below run at once without
        // waiting for the result, so the properties are stored even when generation later fails.
        generateReport.params(itemId, itemResourceId, name, template.toDomain(), intervalFrom, intervalTo, pageOrientation)
                .execute({
                          it.either({ failure ->
                              ifViewAttached { view -> processLErrors(view, failure) }
                          }) { result ->
                              ifViewAttached { view -> view.showReport(result.file) }
                          }
                         })
        // These saved properties are read back by getAll's flow, which uses them to restore the
        // template, item and orientation the next time there are no explicit unit or group ids.
        saveReportExecutionProperties(ReportExecutionPropertiesDomain(
            template.id,
            template.resourceId,
            itemId,
            itemResourceId,
            pageOrientation))

        // This is an expression without an else, so it must cover every ItemType value. Adding a
        // new item type requires a new analytics name here.
        val itemType = when (template.itemType) {
            ItemType.UNITS -> "avl_unit"
            ItemType.GROUPS -> "avl_unit_group"
            ItemType.GEOFENCES -> "avl_geozone"
            ItemType.GEOFENCES_GROUPS -> "avl_geozones_group"
        }
        postAnalyticsEvent.invoke(AnalyticsEvent("report_type", "type", itemType))
        postAnalyticsEvent.invoke(AnalyticsEvent("path_report_execute"))
        // Rounds the interval up to whole days. For example, from 0 to 36 hours is 1.5 days, which
        // ceils to 2, and 25 hours also gives 2.
        var intervalDays = ceil((intervalTo - intervalFrom) / TimeUnit.DAYS.toMillis(1).toDouble()).toInt()
        // An interval that rounds to one day and starts less than 24 hours before the server time
        // is reported as 0 days. For example, starting 10 hours before server time gives 10/24,
        // which ceils to 1, but it is then reported as 0.
        if (intervalDays == 1 && serverTime.timeInMs - intervalFrom < TimeUnit.DAYS.toMillis(1)) {
            intervalDays = 0
        }
        postAnalyticsEvent.invoke(AnalyticsEvent("report_interval_days", "days", intervalDays.toString()))
        // The preset event is posted only when a preset name was given.
        if (timePreset.isNotEmpty()) {
            postAnalyticsEvent.invoke(AnalyticsEvent("report_interval_preset", "datePeriod", timePreset))
        }
    }

    override fun checkReport() {
        // When the report is ready it is fetched through getReport. When it is not ready nothing
        // happens, and a failure is routed to processLErrors.
        checkReport.execute({
                      it.either({ failure ->
                          ifViewAttached { view -> processLErrors(view, failure) }
                      }) { isReady ->
                          if (isReady) getReport()
                      }
                     })
    }

    override fun showReport(filePath: String) {
        navigator.showReport(filePath)
        // Other listeners learn that the report was opened through the REPORT_SHOWN event.
        eventObservable.notify(Event.REPORT_SHOWN)
    }

    override fun setSelectedTemplate(template: TemplateModel?) {
        templateSelected = template
    }

    // Stores the template, then runs the type-specific helper. That helper changes the view's item
    // only when the current selection does not fit the template.
    override fun reselectItem(currentTemplate: TemplateModel, selectedItem: ItemModel?) {
        setSelectedTemplate(currentTemplate)
        when (currentTemplate.itemType) {
            ItemType.UNITS -> selectFirstUnitOrDoNothing(currentTemplate, selectedItem)
            ItemType.GROUPS -> selectFirstGroupOrDoNothing(currentTemplate, selectedItem)
            ItemType.GEOFENCES -> selectFirstGeoFencesOrDoNothing(currentTemplate, selectedItem)
            ItemType.GEOFENCES_GROUPS -> selectFirstGeoFencesGroupOrDoNothing(currentTemplate, selectedItem)
            else -> return
        }
    }

    override fun getServerTime(unitId: Long?, groupId: Long?, isRestored: Boolean) {
        // A server time failure is ignored. In that case getAll is never called, so no items or
        // templates are loaded for this request.
        serverTime.execute({
                      it.either({}) { time ->
                          ifViewAttached { view -> view.setServerTime(time) }
                          getAll(unitId, groupId, isRestored)
                      }
                     })
    }

    // Picks the default template and item after loading. It returns at once for a restored view,
    // so the selection shown before recreation is kept. Otherwise the saved orientation is applied
    // first. An explicit unit id wins over a group id, and only when neither is given are the
    // saved template and item used.
    fun selectRelevantTemplateItemAndOrientation(unitId: Long?, groupId: Long?, isRestored: Boolean,
                                                 reportExecutionProperties: ReportExecutionPropertiesDomain?) {
        if (isRestored) return

        reportExecutionProperties?.reportOrientation?.also(::selectReportOrientation)

        if (unitId != null || groupId != null) {
            if (unitId != null) {
                val item = allUnits?.firstOrNull { it.id == unitId }
                // Only direct unitBindings are matched here, not units bound through groups. When
                // the unit is not in allUnits, no template counts as relevant.
                val relevantTemplates = reportTemplates?.filter {
                    item != null && it.unitBindings?.contains(item.id) ?: false
                }
                if (relevantTemplates.orEmpty().isNotEmpty()) {
                    ifViewAttached {
                        it.selectTemplate(checkNotNull(relevantTemplates?.first()))
                    }
                } else {
                    // The fallback is the first unit template, whatever its bindings.
                    reportTemplates?.firstOrNull { it.itemType == ItemType.UNITS }?.let { template ->
                        ifViewAttached {
                            it.selectTemplate(template)
                        }
                    }
                }
                // The item is selected only if the id was found in the loaded units. An unknown id
                // leaves the view's item as it is.
                item?.also { ifViewAttached {
                    it.selectItem(checkNotNull(item))
                }
                }
            } else if (groupId != null) {
                val item = allGroups?.firstOrNull { it.id == groupId }
                val relevantTemplates = reportTemplates.orEmpty().filter {
                    item != null && it.groupsBindings?.contains(item.id) ?: false
                }
                if (relevantTemplates.isNotEmpty()) {
                    ifViewAttached {
                        it.selectTemplate(relevantTemplates.first())
                    }
                } else {
                    // Unlike the unit case, the group fallback accepts only a group template with
                    // no group bindings at all. If there is no such template, none is selected.
                    reportTemplates?.firstOrNull {
                        it.itemType == ItemType.GROUPS && it.groupsBindings == null
                    }?.let { template ->
                        ifViewAttached {
                            it.selectTemplate(template)
                        }
                    }
                }
                item?.also { ifViewAttached {
                    it.selectItem(item)
                }
                }
            }
        } else {
            // The saved template must match on both id and resource id. Templates with the same id
            // under another resource are not confused with it.
            if (reportTemplates.orEmpty().isNotEmpty()) {
                val lastReportTemplateId = reportExecutionProperties?.reportTemplateId
                val lastReportTemplateResourceId = reportExecutionProperties?.reportTemplateResourceId
                val savedTemplate = reportTemplates?.firstOrNull { it.id == lastReportTemplateId && it.resourceId == lastReportTemplateResourceId }

                if (reportExecutionProperties != null && savedTemplate != null) {
                    selectReportTemplate(savedTemplate)
                    selectItem(reportExecutionProperties, savedTemplate)
                } else {
                    // With no usable saved properties, the first template and its first item
                    // become the defaults.
                    selectReportTemplate(checkNotNull(reportTemplates?.first()))
                    selectFirstItem(checkNotNull(reportTemplates?.first()))
                }
            } else {
                // With no templates loaded, the view's buttons are reset instead of selecting
                // anything.
                ifViewAttached {
                    it.resetButtons()
                }
            }
        }
    }

    private fun selectReportOrientation(orientation: String) {
        ifViewAttached {
            it.selectReportOrientation(orientation)
        }
    }

    private fun selectReportTemplate(template: TemplateModel) {
        ifViewAttached {
            it.selectTemplate(template)
        }
    }

    // Chooses an item for a freshly selected template. For units, selectFirstUnitOrDoNothing is
    // called with no current selection, and its rules then always select or report no item. Groups
    // fall back to any group when none is bound. Geofences and geofence groups only use bound
    // items and otherwise show the no-item state.
    private fun selectFirstItem(reportTemplate: TemplateModel) {
        when (reportTemplate.itemType) {
            ItemType.UNITS -> selectFirstUnitOrDoNothing(reportTemplate, null)
            ItemType.GROUPS -> {
                val groups = getBindGroups(allGroups, reportTemplate)

                if (groups?.isNotEmpty() == true) {
                    val group = groups.first()
                    ifViewAttached {
                        it.selectItem(group)
                    }
                } else {
                    val group = allGroups?.firstOrNull()
                    if (group == null) {
                        ifViewAttached {
                            it.showNoItem(ItemType.GROUPS)
                        }
                    } else {
                        ifViewAttached {
                            it.selectItem(group)
                        }
                    }
                }
            }
            ItemType.GEOFENCES -> {
                val geoFence = getBindGeoFences(geoFences, reportTemplate)?.firstOrNull()
                if (geoFence == null) {
                    ifViewAttached {
                        it.showNoItem(ItemType.GEOFENCES)
                    }
                } else {
                    ifViewAttached {
                        it.selectItem(geoFence)
                    }
                }
            }
            ItemType.GEOFENCES_GROUPS -> {
                val geoFenceGroups = getBindGeoFencesGroups(geoFencesGroups, reportTemplate)?.firstOrNull()

                if (geoFenceGroups == null) {
                    ifViewAttached {
                        it.showNoItem(ItemType.GEOFENCES_GROUPS)
                    }
                } else {
                    ifViewAttached {
                        it.selectItem(geoFenceGroups)
                    }
                }
            }
            else -> return
        }
    }

    // Restores the saved item for the saved template. It looks first among the items bound to the
    // template, then among all loaded items of that type. If the item no longer exists, it falls
    // back to selectFirstItem.
    private fun selectItem(reportExecutionProperties: ReportExecutionPropertiesDomain, reportTemplate: TemplateModel) {
        val lastItemId = reportExecutionProperties.itemId
        val lastItemResourceId = reportExecutionProperties.itemResourceId

        val itemModel = when (reportTemplate.itemType) {
            // Units, groups and geofence groups are matched by id alone. Geofences below also have
            // to match the saved item resource id.
            ItemType.UNITS -> getBindUnits(reportTemplate).firstOrNull { it.id == lastItemId } ?: allUnits?.firstOrNull { it.id == lastItemId }
            ItemType.GROUPS -> getBindGroups(allGroups, reportTemplate)?.firstOrNull { it.id == lastItemId } ?: allGroups?.firstOrNull { it.id == lastItemId }
            ItemType.GEOFENCES -> getBindGeoFences(geoFences, reportTemplate)?.firstOrNull {
                it.id == lastItemId && it.geoFenceResourceId == lastItemResourceId
            } ?: geoFences?.firstOrNull { it.id == lastItemId && it.geoFenceResourceId == lastItemResourceId }
            ItemType.GEOFENCES_GROUPS -> getBindGeoFencesGroups(geoFencesGroups, reportTemplate)?.firstOrNull {
                it.id == lastItemId
            } ?: geoFencesGroups?.firstOrNull { it.id == lastItemId }
            else -> return
        }

        itemModel?.also {
            ifViewAttached {
                it.selectItem(itemModel)
            }
        } ?: selectFirstItem(reportTemplate)

    }

    // Fetches the finished report. It handles the result the same way as the generation callback
    // in executeReport.
    fun getReport() {
        getReport.execute({
                      it.either({ failure ->
                          ifViewAttached { view -> processLErrors(view, failure) }
                      }) { result ->
                          ifViewAttached { view -> view.showReport(result.file) }
                      }
                     })
    }

    // Access denied has its own message. Every other failure also raises REPORT_SHOWN before the
    // no-data state is shown. The view is passed in because callers already run inside
    // ifViewAttached.
    fun processLErrors(v: ContractView, failure: Failure) {
        if (failure is Failure.AccessDeniedFailure) {
            v.showAccessDeniedFailure()
        } else {
            eventObservable.notify(Event.REPORT_SHOWN)
            v.showNoData()
        }
    }

    fun getAll(unitId: Long?, groupId: Long?, isRestored: Boolean) {
        // Loads all items, then templates, then the saved properties. The calls are nested so that
        // selection runs only once both the item lists and the templates are present. A template
        // failure is ignored, and no selection happens in that case.
        getItemsForReports.execute({
                      it.either({ failure ->
                          ifViewAttached { view -> processLErrors(view, failure) }
                      }) { items ->
                          allUnits = items.units.map { unit -> ItemModel(unit.id, unit.name, unit.iconUrl, ItemType.UNITS) }
                          allGroups = items.groups.map { group -> ItemModel.create(group.toPresentation()) }
                          geoFences = items.geoFenceDomainEntities.map { geoFence -> ItemModel.create(geoFence.toPresentation()) }
                          geoFencesGroups = items.geoFencesGroup.map { geoFencesGroup -> ItemModel.create(geoFencesGroup) }
                          getTemplates.execute({ result ->
                              result.either({}) { templates ->
                                  reportTemplates = templates.map { template -> template.toPresentation() }
                                  // Selection runs on each value the properties flow emits. A
                                  // failed read (Left) becomes null properties, so the defaults
                                  // are used instead.
                                  presenterScope.launch { getReportExecutionProperties.invoke().collect { properties ->
                                  selectRelevantTemplateItemAndOrientation(unitId, groupId, isRestored,
                                      (properties as? Either.Right)?.r) } }
                              }
                          })
                      }
                     })
    }

    // Replaces only the template list. A failure leaves the previous list in place.
    private fun refreshTemplates() {
        getTemplates.execute({
                      it.either({}) { templates ->
                          reportTemplates = templates.map { template -> template.toPresentation() }
                      }
                     })
    }

    // With bound units, the selection is replaced unless it is one of them. Without bindings, an
    // item is picked only when nothing is selected. For example, with bindings [A, B] and
    // selection C, A is selected. With no bindings and selection C, nothing changes.
    private fun selectFirstUnitOrDoNothing(currentTemplate: TemplateModel, selectedItem: ItemModel?) {
        val bind = getBindUnits(currentTemplate)
        val unitItem = if (bind.isNotEmpty()) bind.first() else allUnits?.firstOrNull()

        val selectedNotExist = if (bind.isNotEmpty()) {
            bind.none { selectedItem != null && it.id == selectedItem.id }
        } else {
            selectedItem == null
        }

        if (selectedNotExist) {
            if (unitItem == null) {
                ifViewAttached {
                    it.showNoItem(ItemType.UNITS)
                }
            } else {
                ifViewAttached {
                    it.selectItem(unitItem)
                }
            }
        }
    }

    // Follows the same rules as the unit helper. Here the bound list is null when allGroups is
    // null, and that is handled like an empty list.
    private fun selectFirstGroupOrDoNothing(currentTemplate: TemplateModel, selectedItem: ItemModel?) {
        val bind = getBindGroups(allGroups, currentTemplate)
        val groupItem = if (bind?.isNotEmpty() == true) bind.first() else allGroups?.firstOrNull()
        val selectedNotExist = if (bind?.isNotEmpty() == true) {
            bind.none { selectedItem != null && it.id == selectedItem.id }
        } else {
            selectedItem == null
        }
        if (selectedNotExist) {
            if (groupItem == null) {
                ifViewAttached {
                    it.showNoItem(ItemType.GROUPS)
                }
            } else {
                ifViewAttached {
                    it.selectItem(groupItem)
                }
            }
        }
    }

    // Follows the same rules as the group helper, applied to geofences. The membership test
    // compares ids only, not resource ids.
    private fun selectFirstGeoFencesOrDoNothing(currentTemplate: TemplateModel, selectedItem: ItemModel?) {
        val bind = getBindGeoFences(geoFences, currentTemplate)
        val geofencesItem = if (bind?.isNotEmpty() == true) bind.first() else geoFences?.firstOrNull()
        val selectedNotExist = if (bind?.isNotEmpty() == true) {
            bind.none { selectedItem != null && it.id == selectedItem.id }
        } else {
            selectedItem == null
        }
        if (selectedNotExist) {
            if (geofencesItem == null) {
                ifViewAttached {
                    it.showNoItem(ItemType.GEOFENCES)
                }
            } else {
                ifViewAttached {
                    it.selectItem(geofencesItem)
                }
            }
        }
    }

    // Follows the same rules as the geofence helper, applied to geofence groups.
    private fun selectFirstGeoFencesGroupOrDoNothing(currentTemplate: TemplateModel, selectedItem: ItemModel?) {
        val bind = getBindGeoFencesGroups(geoFencesGroups, currentTemplate)
        val geofenceGroupItem = if (bind?.isNotEmpty() == true) bind.first() else geoFencesGroups?.firstOrNull()
        val selectedNotExist = if (bind?.isNotEmpty() == true) {
            bind.none { selectedItem != null && it.id == selectedItem.id }
        } else {
            selectedItem == null
        }
        if (selectedNotExist) {
            if (geofenceGroupItem == null) {
                ifViewAttached {
                    it.showNoItem(ItemType.GEOFENCES_GROUPS)
                }
            } else {
                ifViewAttached {
                    it.selectItem(geofenceGroupItem)
                }
            }
        }
    }

    // Collects the units a template can run on. Directly bound units come first, followed by the
    // units of every bound group. A unit bound both ways appears twice. Callers only take the
    // first entry or test membership, so the order decides the default.
    private fun getBindUnits(template: TemplateModel): List<ItemModel> {
        val bind = arrayListOf<ItemModel>()
        template.unitBindings?.let { unitBindings ->
            allUnits?.also { allUnits ->
                bind.addAll(allUnits.filter { unitBindings.contains(it.id) })
            }
        }

        template.unitsByGroupBindings?.also {
            it.forEach {
                // Group ids that are missing from allGroups, and unit ids that are missing from
                // allUnits, are skipped silently.
                allGroups?.firstOrNull { s -> s.id == it }
                    ?.also { groupItemModel ->
                        groupItemModel.unitIds?.forEach { unit ->
                            allUnits?.firstOrNull { it.id == unit }?.also {
                                bind.add(it)
                            }
                        }
                    }
            }
        }

        return bind
    }

    private fun getBindGroups(items: List<ItemModel>?, template: TemplateModel?): List<ItemModel>? {
        // Returns null when the items are null. It returns an empty list when the template or its
        // group bindings are null.
        return items?.filter { template?.groupsBindings?.contains(it.id) ?: false }
    }

    // Bindings have the form "<resourceId>_<itemId>"
    private fun getBindGeoFences(items: List<ItemModel>?, template: TemplateModel?): List<ItemModel>? {
        // Keeps the items whose resource id and id both match one binding. For example, "12_345"
        // keeps only the item with id 345 under resource 12. A null template or null bindings keep
        // nothing.
        return items?.filter { item ->
            template?.geoFencesBinding?.any {
                val ids = it.split("_")
                val resourceId = ids.getOrNull(0)?.toLong()
                val itemId = ids.getOrNull(1)?.toLong()

                resourceId == item.geoFenceResourceId && itemId == item.id

            } ?: false
        }
    }

    // Parses the same "<resourceId>_<itemId>" form as getBindGeoFences. The resource part is
    // compared against each group's geoFenceResourceId.
    private fun getBindGeoFencesGroups(items: List<ItemModel>?, template: TemplateModel?): List<ItemModel>? {
        return items?.filter { item ->
            template?.geoFencesGroupBinding?.any {
                val ids = it.split("_")
                val resourceId = ids.getOrNull(0)?.toLong()
                val itemId = ids.getOrNull(1)?.toLong()

                resourceId == item.geoFenceResourceId && itemId == item.id

            } ?: false
        }
    }
}
