/*
 * Converts the loaded units, groups, geofences and geofence groups into sorted presentation items
 * stored on the presenter. It then loads report templates and execution properties so the
 * presenter can choose the relevant template, item and orientation. All four lists are assigned
 * before templates are requested. Failures from the template or property loads are silently
 * ignored. Progress is hidden here only when the state is not restored.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.sortedWithNaturalOrder
import com.jalberix.wialon.domain.entities.reports.ItemsForReports
import com.jalberix.wialon.presentation.mapper.toPresentation

import kotlinx.coroutines.launch

@Suppress("NestedBlockDepth")
internal class GetAllItemsHandler(
    private val presenter: ReportsPresenter,
    private val unitId: Long?,
    private val groupId: Long?,
    private val isRestored: Boolean,
) : (ItemsForReports) -> Unit {
    override fun invoke(items: ItemsForReports) {
        presenter.apply {
            with(items) {
                // Each list is replaced as a whole, mapped to ItemModel and then sorted with
                // sortedWithNaturalOrder; earlier values on the presenter are discarded.
                allUnits = units
                    .map {
                        ItemModel(
                            id = it.id,
                            name = it.name,
                            iconUrl = it.iconUrl,
                            itemType = ItemType.UNITS
                        )
                    }
                    .sortedWithNaturalOrder()

                // Unlike units, group items also carry the ids of their member units.
                allGroups = groups
                    .map {
                        ItemModel(
                            id = it.id,
                            name = it.name,
                            iconUrl = it.iconUrl,
                            itemType = ItemType.GROUPS,
                            unitIds = it.unitIds
                        )
                    }
                    .sortedWithNaturalOrder()

                // Geofences use the domain icon as iconUrl and also get their type and resource
                // id, which are set on the new item after construction.
                geoFences = geoFenceDomainEntities
                    .map { domainEntity ->
                        ItemModel(
                            id = domainEntity.id,
                            name = domainEntity.name,
                            iconUrl = domainEntity.icon,
                            itemType = ItemType.GEOFENCES
                        ).apply {
                            geoFenceType = domainEntity.type
                            geoFenceResourceId = domainEntity.resourceId
                        }
                    }
                    .sortedWithNaturalOrder()

                // Geofence group items take geoFencesGroupId as their id, have no icon and carry
                // only the resource id.
                geoFencesGroups = geoFencesGroup
                    .map { domainEntity ->
                        ItemModel(
                            id = domainEntity.geoFencesGroupId,
                            name = domainEntity.name,
                            iconUrl = null,
                            itemType = ItemType.GEOFENCES_GROUPS
                        ).apply {
                            geoFenceResourceId = domainEntity.resourceId
                        }
                    }
                    .sortedWithNaturalOrder()
            }

            // A failed template load falls into the empty left branch, so reportTemplates stays
            // unchanged, no selection runs and progress is not hidden.
            getTemplates.execute { templatesResult ->
                templatesResult.either(
                    {},
                    { templates ->
                        reportTemplates = templates.toPresentation()
                        // Collection runs in presenterScope and stops when that scope is
                        // cancelled; each successful emission runs the selection again, and failed
                        // emissions are skipped.
                        presenterScope.launch {
                            getReportExecutionProperties()
                                .collect { result ->
                                    result.either(
                                        {},
                                        {
                                            selectRelevantTemplateItemAndOrientation(
                                                unitId,
                                                groupId,
                                                isRestored,
                                                it
                                            )
                                            // A restored state leaves the progress indicator
                                            // untouched; a fresh load hides it only after the
                                            // selection has run.
                                            if (isRestored.not()) {
                                                ifViewAttached { view -> view.hideProgress() }
                                            }
                                        }
                                    )
                                }
                        }
                    }
                )
            }
        }
    }
}
