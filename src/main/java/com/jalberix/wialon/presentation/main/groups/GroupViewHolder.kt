/*
 * Binds one group row of an expandable list, showing the group's name, a localized unit count and
 * its icon. The arrow and the title colour follow the expansion state, and the more button opens a
 * unit/group actions menu. bind caches the group's id, unit ids and capability flags in fields, so
 * a later menu click acts on the last bound group without keeping the model.
 */
package com.jalberix.wialon.presentation.main.groups

import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ItemGroupBinding
import com.jalberix.wialon.presentation.model.GroupModel
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.getColor
import com.jalberix.wialon.presentation.support.toStringWithLocale
import com.jalberix.wialon.presentation.support.common.showUnitGroupActions
import com.jalberix.wialon.presentation.support.grouprecyclerview.ParentViewHolder
import kotlinx.android.extensions.LayoutContainer

class GroupViewHolder(
    val itemBinding:
    ItemGroupBinding,
    private val groupsPresenter: GroupsContract.Presenter,
    private val onMenuItemClickListener: GroupsAdapter.OnClickListener
) : ParentViewHolder<GroupModel, UnitModel>(itemBinding.root), LayoutContainer {
    var groupId: Long? = null
    private var showCommands = false
    private var showCreateReport: Boolean = false
    var groupIds: List<Long> = ArrayList()

    init {
        // The listener is set once per holder and reads the fields on each click, so a recycled
        // holder acts on whatever group bind stored last.
        itemBinding.moreButton.setOnClickListener { onActionsButtonClick() }
    }

    override fun bind(parent: GroupModel, position: Int) {
        groupIds = parent.unitIds
        groupId = parent.id
        showCommands = parent.hasCommands
        showCreateReport = parent.hasReportTemplates
        itemBinding.dateTextView.text = parent.name
        itemBinding.unitsAmountTextView.text =
                String.format(
                    containerView!!.context.getString(R.string.units_in_group),
                    parent.unitIds.size.toStringWithLocale()
                )

        itemBinding.unitIconImageView.setIconUrl(parent.iconUrl)

        // A group with no units is always drawn collapsed, whatever expansion state the base
        // holder keeps.
        if (groupIds.isNotEmpty()) {
            onExpansionToggled(isExpanded)
        } else {
            onExpansionToggled(false)
        }
    }

    /**
     * Only the arrow drawable and the title colour change here, and isFromUserTap is not read.
     */
    override fun onExpansionToggled(isExpanded: Boolean, isFromUserTap: Boolean) {
        val context = itemView.context
        if (isExpanded) {
            itemBinding.arrowImageView.setImageResource(R.drawable.bright_blue_arrow_up)
            itemBinding.dateTextView.setTextColor(getColor(context, R.color.bright_blue))
        } else {
            itemBinding.arrowImageView.setImageResource(R.drawable.bright_blue_arrow_down_6dp)
            itemBinding.dateTextView.setTextColor(getColor(context, R.color.slate_gray))
        }
    }

    private fun onActionsButtonClick() {
        // Each flag passed here is false when the group has no units, and report creation is also
        // false while the presenter's isReportExecuting returns true.
        showUnitGroupActions(itemBinding.moreButton,
            showCommands && groupIds.isNotEmpty(),
            groupIds.isNotEmpty(),
            showCreateReport && groupIds.isNotEmpty()
                    && !groupsPresenter.isReportExecuting())
        { item ->
            onMenuItemClickListener.onMenuItemClick(item, groupIds, groupId)
            true
        }
    }
}
