/*
 * Renders one geofence row in a grouped list and routes taps on it to the shared GroupsAdapter,
 * which holds the selected position, the listener and the edit-permission flags for all rows. A
 * tap moves the selection and reports the geofence. The more button or a long press logs an
 * analytics event and opens an action menu whose choice goes to the listener. Every handler reads
 * the item stored by bind.
 */
package com.jalberix.wialon.presentation.geofences.geofencesgroups

import com.jalberix.wialon.App
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ItemGeofenceBinding
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.support.getDimenPx
import com.jalberix.wialon.presentation.support.getColor
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.visible
import com.jalberix.wialon.presentation.support.common.showGeoFencesCrudActions
import com.jalberix.wialon.presentation.support.grouprecyclerview.ChildViewHolder

import javax.inject.Inject

import kotlinx.android.extensions.LayoutContainer

class GeofenceViewHolder constructor(
    private val groupsAdapter: GroupsAdapter,
    val itemBinding: ItemGeofenceBinding
) : ChildViewHolder<GeoFenceWithVisibleState>(itemBinding.root), LayoutContainer {

    @Inject
    lateinit var analyticsPostEvent: AnalyticsPostEvent

    /**
     * Though lazy, it is read in init, so it is built at construction and injection fills
     * analyticsPostEvent before any listener can fire.
     */
    val component by lazy {
        App.get(containerView.context).component.createViewComponent().build()
    }

    lateinit var item: GeoFenceWithVisibleState

    init {
        component.inject(this)
        itemBinding.layout.setOnClickListener {
            // Both the old and the new row are redrawn so bind recolours them: with selectedItem 2
            // and a tap on row 5, row 2 turns white and row 5 is highlighted. Tapping the already
            // selected row skips this but still reports the click.
            if (groupsAdapter.selectedItem != adapterPosition) {
                groupsAdapter.notifyItemChanged(groupsAdapter.selectedItem)
                groupsAdapter.selectedItem = adapterPosition
                groupsAdapter.notifyItemChanged(groupsAdapter.selectedItem)
            }
            groupsAdapter.itemClickListener?.onGeoFenceClick(item, groupsAdapter.selectedItem)
        }

        itemBinding.moreButton.setOnClickListener {
            // The last value of the event records how the menu was opened: button here, longtap in
            // the long-press handler.
            analyticsPostEvent.params(AnalyticsEvent("geofence_menu_open", "type", "button"))
                .execute {}
            showMenu()
        }

        itemBinding.root.setOnLongClickListener {
            analyticsPostEvent.params(AnalyticsEvent("geofence_menu_open", "type", "longtap"))
                .execute {}
            showMenu()
            // Returning true consumes the long press so no ordinary click follows it.
            true
        }
    }

    private fun showMenu() {
        val hasDescription = !(item.description.isNullOrEmpty())
        // Edit rights are looked up by resource id, and a resource absent from the map counts as
        // having none.
        showGeoFencesCrudActions(containerView,
            hasDescription,
            item.isVisible,
            groupsAdapter.isHasAccessToRedactGeoFences[item.resourceId] ?: false,
            groupsAdapter.isHasAccessToRedactNotification,
            item.type == 3
        ) {
            // Ids not listed here are ignored, and the lambda returns true for every id.
            when (it.itemId) {
                R.id.item_edit_geofence -> groupsAdapter.itemClickListener?.onEditGeoFence(item)
                R.id.deleteMenuItem -> groupsAdapter.itemClickListener?.onDeleteGeoFence(item)
                R.id.item_resource_copy -> groupsAdapter.itemClickListener?.onCopyGeoFence(item)
                R.id.item_show_on_map -> groupsAdapter.itemClickListener?.onChangeVisibilityGeoFence(
                    item
                )
                R.id.item_description -> groupsAdapter.itemClickListener?.onDetailedClick(
                    item
                )
                R.id.item_add_notify -> groupsAdapter.itemClickListener?.onCreateGeoFenceNotification(item)
            }
            true
        }
    }

    override fun bind(item: GeoFenceWithVisibleState, position: Int) {
        this.item = item

        itemBinding.geofenceTextView.text = item.name
        // Without an icon URL the type-based drawable is shown directly; with one it serves as the
        // fallback image.
        if (item.icon != null) {
            itemBinding.unitIconImageView.setUrlWithDefaultDrawable(
                item.icon,
                item.getDrawableResByType(),
                containerView.context.getDimenPx(R.dimen.dp16)
            )
        } else {
            itemBinding.unitIconImageView.setImageDrawable(itemView.context.getDrawable(item.getDrawableResByType()))
        }

        // Reset first because a recycled holder may still show the marker from an earlier
        // geofence.
        itemBinding.invisibleImageView.invisible()
        if (!item.isVisible) {
            itemBinding.invisibleImageView.visible()
        }

        // Both branches set a colour, so a recycled row never keeps a stale highlight.
        if (position == groupsAdapter.selectedItem) {
            itemBinding.layout.setBackgroundColor(containerView.context.getColor(R.color.colorSelectedItem))
        } else {
            itemBinding.layout.setBackgroundColor(containerView.context.getColor(R.color.colorWhite))
        }
    }
}
