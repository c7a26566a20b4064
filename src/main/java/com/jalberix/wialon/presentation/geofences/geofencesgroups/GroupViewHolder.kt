/*
 * Renders an expandable geofence group row and keeps selection in step with the shared
 * GroupsAdapter. A tap moves the adapter's selected position and reports the group to the
 * listener. The more button opens a group action menu whose choice is forwarded the same way. bind
 * fills the row and sets the arrow and title colour, which onExpansionToggled also updates when
 * the group opens or closes.
 */
package com.jalberix.wialon.presentation.geofences.geofencesgroups

import android.view.View

import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ItemGeofencesGroupBinding
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.support.getColor
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.toStringWithLocale
import com.jalberix.wialon.presentation.support.visible
import com.jalberix.wialon.presentation.support.common.showGeoFencesGroupCrudActions
import com.jalberix.wialon.presentation.support.grouprecyclerview.ParentViewHolder

import kotlinx.android.extensions.LayoutContainer

class GroupViewHolder(
    private val groupsAdapter: GroupsAdapter,
    val itemBinding: ItemGeofencesGroupBinding
) :
    ParentViewHolder<GeoFencesGroupModel, GeoFenceWithVisibleState>(itemBinding.root),
    LayoutContainer {

    var groupId: Long? = null
    /**
     * Replaced with the group's geofence ids on every bind; an empty list hides the arrow and
     * draws the row collapsed.
     */
    var groupIds: List<Long> = ArrayList()

    lateinit var item: GeoFencesGroupModel

    init {
        itemBinding.moreButton.setOnClickListener {
            // The has-children flag comes from item.child, not from the geoFencesIds used for the
            // count in bind. A resource missing from the access map counts as having no edit
            // rights.
            showGeoFencesGroupCrudActions(containerView,
                !(item.description.isNullOrEmpty()),
                item.child.isNotEmpty(),
                item.isVisible,
                groupsAdapter.isHasAccessToRedactGeoFences[item.resourceId] ?: false,
                groupsAdapter.isHasAccessToRedactNotification
            ) {
                when (it.itemId) {
                    R.id.item_edit_geofence -> groupsAdapter.itemClickListener?.onEditGeoFenceGroup(item)
                    R.id.action_delete -> groupsAdapter.itemClickListener?.onDeleteGeoFencesGroup(
                        item
                    )
                    R.id.item_show_on_map -> groupsAdapter.itemClickListener?.onChangeVisibilityGeoFencesGroup(
                        item
                    )
                    R.id.item_description -> groupsAdapter.itemClickListener?.onDetailedGroupClick(
                        item
                    )
                    R.id.item_add_notify -> groupsAdapter.itemClickListener?.onCreateGeoFencesGroupNotification(item)
                }

                true


            }
        }
    }

    override fun onClick(v: View?) {
        // super runs before the selection changes. The previous and new selected rows are then
        // redrawn, and a repeat tap on the selected row only reports the click.
        super.onClick(v)
        if (groupsAdapter.selectedItem != adapterPosition) {
            groupsAdapter.notifyItemChanged(groupsAdapter.selectedItem)
            groupsAdapter.selectedItem = adapterPosition
            groupsAdapter.notifyItemChanged(groupsAdapter.selectedItem)
        }
        groupsAdapter.itemClickListener?.onGeoFencesGroupClick(item, groupsAdapter.selectedItem)
    }

    override fun bind(parent: GeoFencesGroupModel, position: Int) {
        this.item = parent
        groupIds = parent.geoFencesIds

        itemBinding.dateTextView.text = parent.name
        itemBinding.unitsAmountTextView.text =
            "${containerView.context.getString(R.string.geofence_title)}: ${parent.geoFencesIds.size.toStringWithLocale()}"

        // Group rows never show an icon, so it is hidden on each bind.
        itemBinding.unitIconImageView.gone()

        if (groupIds.isNotEmpty()) {
            itemBinding.arrowImageView.visible()
            if (item.isVisible) itemBinding.invisibleImageView.gone() else itemBinding.invisibleImageView.visible()
            // Reapplies the arrow and colour for the current expansion state, because a recycled
            // holder may carry another group's look; an empty group is always drawn collapsed.
            onExpansionToggled(isExpanded)
        } else {
            itemBinding.arrowImageView.gone()
            itemBinding.invisibleImageView.gone()
            onExpansionToggled(false)
        }
    }

    /**
     * Expanded rows get the green up arrow and a primary-coloured title, and collapsed rows the
     * black down arrow and a black title; isFromUserTap does not affect the result.
     */
    override fun onExpansionToggled(isExpanded: Boolean, isFromUserTap: Boolean) {
        val ctx = itemView.context
        if (isExpanded) {
            itemBinding.arrowImageView.setImageResource(R.drawable.ic_arrow_up_green)
            itemBinding.dateTextView.setTextColor(ctx.getColor(R.color.colorPrimary))
        } else {
            itemBinding.arrowImageView.setImageResource(R.drawable.ic_arrow_down_black)
            itemBinding.dateTextView.setTextColor(ctx.getColor(R.color.colorBlack))
        }
    }
}
