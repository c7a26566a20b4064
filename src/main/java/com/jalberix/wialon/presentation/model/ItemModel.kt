/*
 * Hand-written Parcelable for a selectable unit or group.
 */
package com.jalberix.wialon.presentation.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A unit or a unit group (isGroup, with its unit ids) chosen for a notification.
 */
data class ItemModel(
    val id: Long,
    val name: String,
    val iconUrl: String?,
    val isGroup: Boolean = false,
    val unitsIds: List<Long> = emptyList(),
    val isExpanded: Boolean = false
) : Parcelable {

    /**
     * Copies the group's unit ids, so later changes to the group's list do not change the item;
     * isExpanded starts false.
     */
    constructor(group: GroupModel) : this(group.id, group.name, group.iconUrl, true, group.unitIds.toList())

    override fun describeContents() = 0

    /**
     * The read order in CREATOR must match this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(iconUrl)
        // Booleans are written as 1 or 0, and reading treats any non-zero int as true.
        dest.writeInt(if (isGroup) 1 else 0)
        // An empty id list is written as an empty array and reads back as an empty list.
        dest.writeLongArray(unitsIds.toLongArray())
        dest.writeInt(if (isExpanded) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemModel> {
            // Reads in exactly the order writeToParcel writes. name is asserted non-null, while
            // iconUrl may come back null.
            override fun createFromParcel(parcel: Parcel) = ItemModel(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.createLongArray()!!.toList(),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<ItemModel>(size)
        }
    }
}
