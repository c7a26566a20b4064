/*
 * Shows geofences as rows in a filterable RecyclerView list, with at most one row highlighted,
 * whose adapter position is kept in selectedItem. Tapping a row moves the highlight and reports
 * the item to itemClickListener. The more button and a long press both log an analytics event,
 * then open a CRUD popup menu, and the chosen entry is routed to the matching listener callback.
 * The options in that menu depend on the item's description, visibility and type, on the
 * per-resource edit permissions in isHasAccessToRedactGeoFences, and on the notification
 * permission flag.
 */
package com.jalberix.wialon.presentation.geofences.geofences

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalberix.wialon.App
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ItemGeofenceBinding
import com.jalberix.wialon.di.component.ViewComponent
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.support.Bindable
import com.jalberix.wialon.presentation.support.FilterableRecyclerAdapter
import com.jalberix.wialon.presentation.support.common.showGeoFencesCrudActions
import com.jalberix.wialon.presentation.support.getColor
import com.jalberix.wialon.presentation.support.getDimenPx
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.visible

import java.util.LinkedHashMap

import javax.inject.Inject

class GeoFencesListAdapter(context: Context) :
    FilterableRecyclerAdapter<GeoFencesListAdapter.ViewHolder, GeoFenceWithVisibleState>() {

    /**
     * While this is null, taps and menu choices still change the highlight but reach no handler.
     */
    var itemClickListener: OnGeoFenceClickListener? = null

    /**
     * -1 means no row is highlighted; bind compares each row's position against this value to pick
     * its background.
     */
    var selectedItem = -1

    /**
     * Keyed by the item's resourceId; a resource with no entry is treated as having no edit access
     * when the menu is built.
     */
    var isHasAccessToRedactGeoFences: MutableMap<Long, Boolean> = LinkedHashMap()
    var isHasAccessToRedactNotification: Boolean = false

    @Inject
    lateinit var analyticsPostEvent: AnalyticsPostEvent

    /**
     * Built lazily from the application component, but the init block below reads it at once, so
     * it is built when the adapter is constructed.
     */
    val component: ViewComponent by lazy {
        App[context].component.createViewComponent().build()
    }

    /**
     * Injects analyticsPostEvent during construction, so the lateinit field is set before any
     * click handler can use it.
     */
    init {
        component.inject(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated without being attached to parent because RecyclerView adds the view
        // itself.
        val binding = ItemGeofenceBinding.inflate(LayoutInflater.from(parent.context),
                parent, false)

        return ViewHolder(binding)
    }

    inner class ViewHolder(private val itemBinding: ItemGeofenceBinding) :
            RecyclerView.ViewHolder(itemBinding.root), Bindable<GeoFenceWithVisibleState> {
        override val containerView get() = itemBinding.root

        lateinit var item: GeoFenceWithVisibleState

        init {
            itemBinding.layout.setOnClickListener {
                // Both the old and new positions are refreshed so both rows rebind with the right
                // background; tapping the row that is already selected skips the refresh but still
                // calls the listener.
                if (selectedItem != adapterPosition) {
                    notifyItemChanged(selectedItem)
                    selectedItem = adapterPosition
                    notifyItemChanged(selectedItem)
                }

                itemClickListener?.onItemClick(item, selectedItem)
            }

            itemBinding.moreButton.setOnClickListener {
                analyticsPostEvent
                    .params(AnalyticsEvent("geofence_menu_open", "type", "button"))
                    .execute {}

                showMenu()
            }

            // Returning true consumes the long press, so it does not also count as a click.
            itemBinding.root.setOnLongClickListener {
                analyticsPostEvent
                    .params(AnalyticsEvent("geofence_menu_open", "type", "longtap"))
                    .execute {}

                showMenu()
                true
            }
        }

        private fun showMenu() {
            // The flags passed here are: has a non-empty description, is visible, can be edited,
            // notifications can be edited, and whether type equals 3.
            showGeoFencesCrudActions(
                itemBinding.root,
                !item.description.isNullOrEmpty(),
                item.isVisible,
                isHasAccessToRedactGeoFences[item.resourceId] ?: false,
                isHasAccessToRedactNotification,
                item.type == 3
            ) { menuItem ->
                when (menuItem.itemId) {
                    R.id.item_show_on_map -> {
                        itemClickListener?.onChangeVisibilityGeoFence(item)
                    }
                    R.id.item_edit_geofence -> {
                        itemClickListener?.onEditGeoFence(item)
                    }
                    R.id.item_description -> {
                        itemClickListener?.onDetailedClick(item)
                    }
                    R.id.item_resource_copy -> {
                        itemClickListener?.onCopyGeoFence(item)
                    }
                    R.id.item_add_notify -> {
                        itemClickListener?.onCreateGeoFenceNotification(item)
                    }
                    R.id.deleteMenuItem -> {
                        itemClickListener?.onDeleteGeoFence(item)
                    }
                }
                // The click counts as handled even when the id matches none of the branches above.
                true
            }
        }

        override fun bind(data: GeoFenceWithVisibleState, position: Int) {
            // The bound item is kept because the click handlers act on whatever data this recycled
            // holder shows now.
            this.item = data
            itemBinding.geofenceTextView.text = item.name

            // With an icon URL, the type-based drawable is also passed in as the default image;
            // without a URL, that drawable is shown directly.
            if (item.icon != null) {
                itemBinding.unitIconImageView.setUrlWithDefaultDrawable(
                    item.icon,
                    item.getDrawableResByType(),
                    itemBinding.root.context.getDimenPx(R.dimen.iconSize20Dp)
                )
            } else {
                itemBinding.unitIconImageView.setImageDrawable(
                    itemBinding.root.context.getDrawable(
                        item.getDrawableResByType()
                    )
                )
            }

            // The hidden marker is reset first, because a recycled holder may still show it from
            // an earlier item.
            itemBinding.invisibleImageView.invisible()

            if (!item.isVisible) {
                itemBinding.invisibleImageView.visible()
            }

            // Both branches set a colour, so a recycled row never keeps the highlight of the
            // position it showed before.
            itemBinding.layout.setBackgroundColor(
                if (position == selectedItem)
                    getColor(itemBinding.root.context, R.color.colorTheme)
                else
                    getColor(itemBinding.root.context, R.color.colorBackgroundListItem)
            )
        }
    }

    interface OnGeoFenceClickListener {
        fun onItemClick(item: GeoFenceWithVisibleState, position: Int)

        fun onChangeVisibilityGeoFence(item: GeoFenceWithVisibleState)

        fun onEditGeoFence(item: GeoFenceWithVisibleState)

        fun onDetailedClick(item: GeoFenceWithVisibleState)

        fun onCopyGeoFence(item: GeoFenceWithVisibleState)

        fun onCreateGeoFenceNotification(item: GeoFenceWithVisibleState)

        fun onDeleteGeoFence(item: GeoFenceWithVisibleState)
    }

    /**
     * Unlike a tap, this always refreshes both positions and does not notify itemClickListener.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(selectedItem)
        selectedItem = position
        notifyItemChanged(selectedItem)
    }
}
