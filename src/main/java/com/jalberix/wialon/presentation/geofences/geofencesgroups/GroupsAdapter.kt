package com.jalberix.wialon.presentation.geofences.geofencesgroups

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.databinding.ItemGeofenceBinding
import com.jalberix.wialon.databinding.ItemGeofencesGroupBinding
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.support.grouprecyclerview.GroupRecyclerAdapter
import java.util.LinkedHashMap

/**
 * Expandable list of geofence groups (GroupViewHolder rows) and their geofences (GeofenceViewHolder
 * rows). The rows read the selection, the access flags and the listener from here.
 */
class GroupsAdapter :
    GroupRecyclerAdapter<GeoFencesGroupModel, GeoFenceWithVisibleState, GroupViewHolder, GeofenceViewHolder>() {

    var itemClickListener: OnItemClickListener? = null

    /**
     * Flat adapter position of the highlighted row, or -1 when no row is highlighted.
     */
    var selectedItem = -1

    /**
     * Keyed by resource id; a resource with no entry counts as not editable.
     */
    var isHasAccessToRedactGeoFences: MutableMap<Long, Boolean> = LinkedHashMap()
    var isHasAccessToRedactNotification: Boolean = false

    private var items: List<GeoFencesGroupModel> = emptyList()
    private var query: String = ""

    override fun setData(items: List<GeoFencesGroupModel>, isSaveExpandedStates: Boolean) {
        this.items = items
        super.setData(filtered(), isSaveExpandedStates)
    }

    /**
     * Shows only the groups whose name contains the query, ignoring case; an empty query shows all.
     */
    fun filter(query: String) {
        this.query = query
        selectedItem = -1
        super.setData(filtered(), true)
    }

    private fun filtered(): List<GeoFencesGroupModel> =
        if (query.isEmpty()) items
        else items.filter { it.name.lowercase().contains(query.lowercase()) }

    override fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int): GroupViewHolder {
        val binding = ItemGeofencesGroupBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return GroupViewHolder(this, binding)
    }

    override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): GeofenceViewHolder {
        val binding = ItemGeofenceBinding.inflate(LayoutInflater.from(childViewGroup.context), childViewGroup, false)
        return GeofenceViewHolder(this, binding)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Groups without geofences are root rows; they are drawn as group headers too.
        return if (viewType == getChildRootViewType()) {
            onCreateParentViewHolder(viewGroup, viewType)
        } else {
            super.onCreateViewHolder(viewGroup, viewType)
        }
    }

    interface OnItemClickListener {
        fun onGeoFencesGroupClick(item: GeoFencesGroupModel, position: Int)

        fun onEditGeoFenceGroup(item: GeoFencesGroupModel)

        fun onDeleteGeoFencesGroup(item: GeoFencesGroupModel)

        fun onChangeVisibilityGeoFencesGroup(item: GeoFencesGroupModel)

        fun onDetailedGroupClick(item: GeoFencesGroupModel)

        fun onCreateGeoFencesGroupNotification(item: GeoFencesGroupModel)

        fun onGeoFenceClick(item: GeoFenceWithVisibleState, position: Int)

        fun onEditGeoFence(item: GeoFenceWithVisibleState)

        fun onDeleteGeoFence(item: GeoFenceWithVisibleState)

        fun onCopyGeoFence(item: GeoFenceWithVisibleState)

        fun onChangeVisibilityGeoFence(item: GeoFenceWithVisibleState)

        fun onDetailedClick(item: GeoFenceWithVisibleState)

        fun onCreateGeoFenceNotification(item: GeoFenceWithVisibleState)
    }
}
