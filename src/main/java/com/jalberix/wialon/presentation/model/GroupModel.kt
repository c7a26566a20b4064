/*
 * Unit group for an expandable list: the group is the parent row, its child list holds the units,
 * and the row starts collapsed.
 */
package com.jalberix.wialon.presentation.model

import android.os.Parcelable
import com.jalberix.wialon.presentation.support.grouprecyclerview.Parent
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A unit group. Its units (child) are filled in after construction and are left out of equality
 * and of the parcel.
 */
@Parcelize
data class GroupModel(
    val id: Long,
    val name: String,
    val iconUrl: String?,
    val unitIds: MutableList<Long>,
    val hasCommands: Boolean,
    val hasReportTemplates: Boolean
) : Parent<UnitModel>, Parcelable {

    /**
     * A parceled copy comes back with an empty list, so the units must be filled in again after
     * restoring.
     */
    @IgnoredOnParcel
    val child: MutableList<UnitModel> = mutableListOf()

    override fun getChildList() = child

    override fun isDefaultExpanded() = false
}
