/*
 * Loads the selectable report items for a chosen report template and passes them to the attached
 * view. loadItems first fetches all templates and matches the requested one by id and resourceId.
 * It stores the match in selectedTempl, then picks one of four loaders by the template's itemType.
 * Each loader's success path narrows its results by the template's bindings, converts them to
 * ItemModel and passes the list to onItemsLoaded. Any failure, including the template fetch, calls
 * onFailure instead. View calls go through ifViewAttached, so results that arrive after the view
 * detaches are dropped.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.NaturalOrderComparator
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDomainEntity
import com.jalberix.wialon.domain.entities.geofences.GeoFencesGroup
import com.jalberix.wialon.domain.interactor.SearchGroupsAndUnitsForReport
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFences
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesGroups
import com.jalberix.wialon.domain.interactor.reports.GetTemplates
import com.jalberix.wialon.domain.interactor.reports.GetUnitsForBindings
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.model.toPresentation
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

/**
 * Each of the five injected use cases is run through execute with a callback that takes an
 * either-style result. Between calls the presenter keeps only selectedTempl.
 */
class ItemsPresenter @Inject constructor(
    private val getUnitsForBindings: GetUnitsForBindings,
    private val getGroupsAndUnits: SearchGroupsAndUnitsForReport,
    private val getTemplates: GetTemplates,
    private val getGeoFencesGroups: GetGeoFencesGroups,
    private val getGeoFences: GetGeoFences
) : MvpBasePresenter<ItemsContract.ContractView>(), ItemsContract.Presenter {

    /**
     * Holds the template matched by the latest loadItems, or null when nothing matched. The nested
     * loader callbacks read this field when they run, not the captured template. A second
     * loadItems call made before earlier callbacks finish therefore changes what those callbacks
     * filter by.
     */
    var selectedTempl: TemplateModel? = null
    /**
     * Both arguments may be null, and selectedItem is never read. When no fetched template
     * matches, selectedTempl becomes null and no loader runs. The view then receives neither
     * onItemsLoaded nor onFailure.
     */
    override fun loadItems(selectedTemplate: TemplateModel?, selectedItem: ItemModel?) {
        // Templates are fetched again on every call, so selectedTempl is built from the fetched
        // list, not from the passed-in model.
        getTemplates.execute { result ->

            result.either(fnL = { _ -> ifViewAttached { it.onFailure() } }, fnR = { templates ->
                val templateFind = templates.find {
                    // Both id and resourceId must be equal. With a null selectedTemplate, both
                    // comparisons are made against null.
                    it.id == selectedTemplate?.id && it.resourceId == selectedTemplate?.resourceId
                }
                selectedTempl = templateFind?.toPresentation()
                selectedTempl?.also {
                    // also returns the template itself, so the trailing ?: Unit only applies when
                    // no template matched.
                    when (it.itemType) {
                        ItemType.UNITS -> {
                            // The template's unit bindings are passed to the use case as params.
                            // The returned units are mapped in the order received, with no
                            // distinct or sorting.
                            getUnitsForBindings.params(
                                unitBindings = it.unitBindings,
                                unitsByGroupBindings = it.unitsByGroupBindings
                            )
                                .execute { result ->
                                    result.either(fnL = { _ -> ifViewAttached { it.onFailure() } },
                                        fnR = { units ->
                                            ifViewAttached {
                                                it.onItemsLoaded(units.map { item ->
                                                    ItemModel(
                                                        id = item.id,
                                                        name = item.name,
                                                        iconUrl = item.iconUrl,
                                                        itemType = ItemType.UNITS,
                                                    )
                                                })
                                            }
                                        })
                                }
                        }
                        ItemType.GROUPS -> {
                            // The result is a pair: first holds groups and second holds units, and
                            // both end up in one list.
                            getGroupsAndUnits.execute { result ->
                                result.either(fnL = { _ -> ifViewAttached { it.onFailure() } },
                                    fnR = { groupsUnits ->
                                        ifViewAttached {

                                            var groups: List<Group>? = null
                                            // A group is kept when its id is in groupsBindings. If
                                            // the template has no group bindings, or none of them
                                            // match, the check below falls back to every returned
                                            // group.
                                            selectedTempl?.groupsBindings?.also {
                                                groups = groupsUnits.first.filter { group ->
                                                    it.contains(group.id)
                                                }
                                            }
                                            if (groups.isNullOrEmpty()) {
                                                groups = groupsUnits.first
                                            }
                                            // Duplicates are dropped by ItemModel equality, and
                                            // the groups are sorted by name with
                                            // NaturalOrderComparator. The mutable copy lets the
                                            // units be appended afterwards.
                                            val desList =
                                                groups?.map { ItemModel.create(it.toPresentation()) }
                                                    ?.distinct()
                                                    ?.sortedWith { p1, p2 ->
                                                        NaturalOrderComparator().compare(
                                                            p1.name,
                                                            p2.name
                                                        )
                                                    }
                                                    ?.toMutableList()
                                            // Units follow all groups in the order received. They
                                            // are not deduplicated, sorted or filtered by any
                                            // binding.
                                            desList?.addAll(groupsUnits.second.map { item ->
                                                ItemModel(
                                                    id = item.id,
                                                    name = item.name,
                                                    iconUrl = item.iconUrl,
                                                    itemType = ItemType.UNITS,
                                                )
                                            })
                                            desList?.also { itemModels ->
                                                it.onItemsLoaded(itemModels)
                                            }
                                        }
                                    })
                            }
                        }
                        ItemType.GEOFENCES -> {
                            getGeoFences.execute { result ->
                                result.either(fnL = { _ -> ifViewAttached { it.onFailure() } },
                                    fnR = { response ->
                                        ifViewAttached {
                                            // Group bindings take precedence, then "resourceId_id" bindings; with no bindings everything is shown
                                            var desiredList: List<GeoFenceDomainEntity>?
                                            desiredList = selectedTempl?.groupsBindings?.let {
                                                // The first pass matches geofence ids against
                                                // groupsBindings, the same list the groups branch
                                                // uses.
                                                response.filter { group ->
                                                    it.contains(group.id)
                                                }
                                            }
                                            // Because the check is isNullOrEmpty, an empty first
                                            // pass also falls through to the resource-qualified
                                            // keys. For example, a geofence with resourceId 12 and
                                            // id 5 matches the entry "12_5".
                                            if (desiredList.isNullOrEmpty()) {
                                                desiredList = selectedTempl?.geoFencesBinding?.let {
                                                    response.filter { geof ->
                                                        it.contains("${geof.resourceId}_${geof.id}")
                                                    }
                                                }
                                            }
                                            // Only null triggers the fallback to all geofences. If
                                            // geoFencesBinding exists but matches nothing, the
                                            // empty list is kept and the view receives an empty
                                            // list.
                                            if (desiredList == null) {
                                                desiredList = response
                                            }
                                            // Geofences are mapped to presentation form before
                                            // ItemModel.create, then deduplicated and sorted by
                                            // name the same way as groups.
                                            val desList =
                                                desiredList?.map { ItemModel.create(it.toPresentation()) }
                                                    ?.distinct()
                                                    ?.sortedWith { p1, p2 ->
                                                        NaturalOrderComparator().compare(
                                                            p1.name,
                                                            p2.name
                                                        )
                                                    }
                                            desList?.also { itemModels ->
                                                it.onItemsLoaded(itemModels)
                                            }
                                        }
                                    })
                            }
                        }
                        // This branch follows the geofence branch but keys on geoFencesGroupId and
                        // reads geoFencesGroupBinding for its second pass.
                        ItemType.GEOFENCES_GROUPS -> {
                            getGeoFencesGroups.execute { result ->
                                result.either(fnL = { _ -> ifViewAttached { it.onFailure() } },
                                    fnR = { response ->
                                        ifViewAttached {
                                            var desiredList: List<GeoFencesGroup>?
                                            desiredList = selectedTempl?.groupsBindings?.let {
                                                response.filter { group ->
                                                    it.contains(group.geoFencesGroupId)
                                                }
                                            }
                                            // An empty or null first pass tries keys of the form
                                            // resourceId_geoFencesGroupId. For example, resourceId
                                            // 3 with group id 7 matches "3_7".
                                            if (desiredList.isNullOrEmpty()) {
                                                desiredList =
                                                    selectedTempl?.geoFencesGroupBinding?.let {
                                                        response.filter { geof ->
                                                            it.contains("${geof.resourceId}_${geof.geoFencesGroupId}")
                                                        }
                                                    }
                                            }
                                            // As with geofences, an empty but non-null match from
                                            // geoFencesGroupBinding is kept as an empty list
                                            // rather than replaced by the full response.
                                            if (desiredList == null) {
                                                desiredList = response
                                            }

                                            // Groups go to ItemModel.create directly, without the
                                            // toPresentation mapping used in the geofence branch,
                                            // then are deduplicated and sorted by name.
                                            val desList =
                                                desiredList?.map { ItemModel.create(it) }
                                                    ?.distinct()
                                                    ?.sortedWith { p1, p2 ->
                                                        NaturalOrderComparator().compare(
                                                            p1.name,
                                                            p2.name
                                                        )
                                                    }
                                            desList?.also { itemModels ->
                                                it.onItemsLoaded(itemModels)
                                            }
                                        }
                                    })
                            }
                        }
                    }
                } ?: Unit
            })
        }
    }

}
