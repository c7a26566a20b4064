/*
 * Holds one report target in a form that can be passed between controllers. The three factories
 * turn a unit group, a geofence or a geofence group into it, and the Parcelable pair writes and
 * reads every field, including the two set after construction. The private Parcel constructor must
 * read fields in exactly the order writeToParcel writes them, so adding or moving a field means
 * changing both. geoFenceType and geoFenceResourceId are body properties, so data-class equality,
 * hashCode and copy ignore them, and a copy loses them.
 */
package com.jalberix.wialon.presentation.reports

import android.os.Parcel
import android.os.Parcelable
import com.jalberix.wialon.domain.core.NamedItem
import com.jalberix.wialon.domain.entities.geofences.GeoFencesGroup
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.GroupModel

/**
 * An object a report can be run on: a unit, a unit group (with its unit ids), a geofence or a
 * geofence group. Geofences and geofence groups also carry the resource they belong to, since
 * their ids are unique only within a resource, and geofences their shape type for the icon.
 */
data class ItemModel(
    val id: Long,
    override val name: String,
    val iconUrl: String?,
    val itemType: ItemType,
    val unitIds: List<Long>? = null
) : NamedItem(), Parcelable {

    /**
     * Set after construction, for geofences only; left out of equality.
     */
    var geoFenceType: Int? = null

    /**
     * Set after construction, for geofences and geofence groups; left out of equality.
     */
    var geoFenceResourceId: Long? = null

    /**
     * The name alone, which is what the item list searches in.
     */
    override fun toString(): String = name

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ItemModel> = object : Parcelable.Creator<ItemModel> {
            override fun createFromParcel(source: Parcel): ItemModel = ItemModel(source)

            override fun newArray(size: Int): Array<ItemModel?> = arrayOfNulls(size)
        }

        /**
         * A unit group keeps its unit ids, which are parceled as a LongArray.
         */
        fun create(group: GroupModel): ItemModel =
            ItemModel(
                id = group.id,
                name = group.name,
                iconUrl = group.iconUrl,
                itemType = ItemType.GROUPS,
                unitIds = group.unitIds
            )

        /**
         * apply sets the geofence-only fields after construction, because they are not constructor
         * parameters.
         */
        fun create(geoFence: GeoFenceWithVisibleState): ItemModel =
            ItemModel(
                id = geoFence.id,
                name = geoFence.name,
                iconUrl = geoFence.icon,
                itemType = ItemType.GEOFENCES
            ).apply {
                geoFenceType = geoFence.type
                geoFenceResourceId = geoFence.resourceId
            }

        /**
         * There is no icon URL here, and geoFenceType stays null; only the resource id is set.
         */
        fun create(geoFencesGroup: GeoFencesGroup): ItemModel =
            ItemModel(
                id = geoFencesGroup.geoFencesGroupId,
                name = geoFencesGroup.name,
                iconUrl = null,
                itemType = ItemType.GEOFENCES_GROUPS
            ).apply {
                geoFenceResourceId = geoFencesGroup.resourceId
            }
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    private constructor(source: Parcel) : this(
        source.readLong(),
        source.readString() ?: "",
        source.readString(),
        ItemType.valueOf(source.readString() ?: ItemType.UNITS.name),
        (source.readSerializable() as? LongArray)?.toList()
    ) {
        // writeValue and readValue carry null, so a geofence type or resource id that was never
        // set comes back as null.
        geoFenceType = source.readValue(Int::class.java.classLoader) as Int?
        geoFenceResourceId = source.readValue(Long::class.java.classLoader) as Long?
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * If read back, a null name becomes an empty name and a missing type string becomes UNITS.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeString(iconUrl)
        out.writeString(itemType.name)
        // The list goes out as a Serializable LongArray, or null for anything but a unit group,
        // and is turned back into a List on reading.
        out.writeSerializable(unitIds?.toLongArray())
        out.writeValue(geoFenceType)
        out.writeValue(geoFenceResourceId)
    }
}
