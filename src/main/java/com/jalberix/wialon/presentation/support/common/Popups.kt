/*
 * Builds the anchored popup menus for unit, unit group, geofence, geofence group and report
 * interval screens. Each builder inflates a menu resource into a PopupMenu anchored to the given
 * view. It then resolves colors and passes individual items to setIsDisableMenuItem, which keeps
 * an item visible but greys it out, or to setIsGoneMenuItem, which hides it. Item state comes from
 * the caller's flags, sometimes combined with Features switches. Every builder except the report
 * interval one calls forceIconToShow before attaching the caller's listener and calling show().
 */
package com.jalberix.wialon.presentation.support.common

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.core.content.res.ResourcesCompat
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.Features

/**
 * Shows actions for a single unit. Commands, event registration, locator and attachment items are
 * disabled rather than hidden. The report item is disabled too, except when
 * Features.isShowReports() is false, in which case it is hidden entirely.
 */
fun showUnitInfoActions(
    v: View,
    showCommands: Boolean,
    showCreateReport: Boolean,
    hasPosition: Boolean,
    listener: PopupMenu.OnMenuItemClickListener
) {
    // Gravity.END aligns the popup with the end edge of the anchor view v.
    val popup = PopupMenu(v.context, v, Gravity.END)
    popup.menuInflater.inflate(R.menu.menu_detail_unit, popup.menu)
    // A null theme resolves the color from resources without applying theme attributes.
    val enableColor =
        ResourcesCompat.getColor(v.context.resources, R.color.enableMenuIcons, null)
    val disableColor =
        ResourcesCompat.getColor(v.context.resources, R.color.disableMenuIcons, null)

    val textColor =
        ResourcesCompat.getColor(v.context.resources, R.color.colorPrimaryText, null)
    // Each item is looked up after inflation; if the item or its drawable is missing, the helper
    // returns without touching it.
    setIsDisableMenuItem(
        popup.menu?.findItem(R.id.item_move),
        v.context.getDrawable(R.drawable.ic_drive_eta_24px),
        !showCommands,
        enableColor,
        disableColor,
        textColor
    )
    if (Features.isShowReports()) {
        setIsDisableMenuItem(
            popup.menu?.findItem(R.id.item_report),
            v.context.getDrawable(R.drawable.ic_reports_24dp),
            !showCreateReport,
            enableColor,
            disableColor,
            textColor
        )
    } else {
        // Passing true hides the item; it is tinted with the enable color because
        // setIsGoneMenuItem takes no disabled color.
        setIsGoneMenuItem(
            popup.menu?.findItem(R.id.item_report),
            v.context.getDrawable(R.drawable.ic_reports_24dp),
            true,
            enableColor,
            textColor
        )
    }
    setIsDisableMenuItem(
        popup.menu?.findItem(R.id.item_register_event),
        v.context.getDrawable(R.drawable.ic_event_note_24dp),
        !hasPosition,
        enableColor,
        disableColor,
        textColor
    )
    // Greyed out when the locator feature is off or there is no position. For example,
    // isNeedToShowLocator() true with hasPosition false gives false || true = true, so the item is
    // disabled.
    setIsDisableMenuItem(
        popup.menu?.findItem(R.id.item_locator),
        v.context.getDrawable(R.drawable.ic_qr_code_24dp),
        !Features.isNeedToShowLocator() || !hasPosition,
        enableColor,
        disableColor,
        textColor
    )
    setIsDisableMenuItem(
        popup.menu?.findItem(R.id.item_attach),
        v.context.getDrawable(R.drawable.ic_add_notes_24dp),
        !hasPosition,
        enableColor,
        disableColor,
        textColor
    )

    // Icons are forced on before show() so the tinted drawables set above are displayed.
    forceIconToShow(popup)

    popup.setOnMenuItemClickListener(listener)
    popup.show()
}

/**
 * Shows actions for a unit group; unlike the single-unit menu, locator availability comes from the
 * caller's showLocator flag rather than from a position.
 */
fun showUnitGroupActions(
    v: View,
    showCommands: Boolean,
    showLocator: Boolean,
    showCreateReport: Boolean,
    listener: PopupMenu.OnMenuItemClickListener
) {
    val popup = PopupMenu(v.context, v, Gravity.END)
    popup.menuInflater.inflate(R.menu.menu_detail_group, popup.menu)

    val enableColor =
        ResourcesCompat.getColor(v.context.resources, R.color.enableMenuIcons, null)
    val disableColor =
        ResourcesCompat.getColor(v.context.resources, R.color.disableMenuIcons, null)
    val textColor =
        ResourcesCompat.getColor(v.context.resources, R.color.colorPrimaryText, null)

    setIsDisableMenuItem(
        popup.menu?.findItem(R.id.item_locator),
        v.context.getDrawable(R.drawable.ic_qr_code_24dp),
        !Features.isNeedToShowLocator() || !showLocator,
        enableColor,
        disableColor,
        textColor
    )

    setIsDisableMenuItem(
        popup.menu?.findItem(R.id.item_move),
        v.context.getDrawable(R.drawable.ic_drive_eta_24px),
        !showCommands,
        enableColor,
        disableColor,
        textColor
    )

    // The report item is styled by showCreateReport first. The block below may then hide it, which
    // also re-tints it with the enable color and the primary text color.
    setIsDisableMenuItem(
        popup.menu?.findItem(R.id.item_report),
        v.context.getDrawable(R.drawable.ic_reports_24dp),
        !showCreateReport,
        enableColor,
        disableColor,
        textColor
    )

    if (!Features.isShowReports()) {
        // Inside this branch !Features.isShowReports() is always true, so the report item is
        // always hidden here.
        setIsGoneMenuItem(
            popup.menu?.findItem(R.id.item_report),
            v.context.getDrawable(R.drawable.ic_reports_24dp),
            !Features.isShowReports(),
            enableColor,
            textColor
        )
    }

    forceIconToShow(popup)

    popup.setOnMenuItemClickListener(listener)
    popup.show()
}

/**
 * Shows actions for a single geofence. The show-on-map and description items take the title of the
 * opposite action to the current state, so the same item toggles it. The show-on-map item also
 * swaps its eye icon.
 */
fun showGeoFencesCrudActions(
    v: View,
    isShowDescription: Boolean,
    isGeoFenceVisible: Boolean,
    isCanCrudGeoFences: Boolean,
    isCanCrudNotification: Boolean,
    isShowCopyItem: Boolean,
    listener: PopupMenu.OnMenuItemClickListener
) {
    val popup = PopupMenu(v.context, v, Gravity.END)
    popup.menuInflater.inflate(R.menu.menu_detail_geofence, popup.menu)

    val textColor =
        ResourcesCompat.getColor(v.context.resources, R.color.colorPrimaryText, null)
    val activeColor =
        ResourcesCompat.getColor(v.context.resources, R.color.enableMenuIcons, null)
    val accentColor =
        ResourcesCompat.getColor(v.context.resources, R.color.colorAccent, null)
    val disableColor =
        ResourcesCompat.getColor(v.context.resources, R.color.disableMenuIcons, null)

    // The inflated menu must contain this item and item_description, since the !! operators below
    // throw otherwise.
    val showOnMapItem = popup.menu?.findItem(R.id.item_show_on_map)
    if (isGeoFenceVisible) {
        showOnMapItem!!.title = v.context.getString(R.string.action_menu_hide_on_map)
        showOnMapItem.icon = v.context.getDrawable(R.drawable.ic_disable_eye_24dp)
    } else {
        showOnMapItem!!.title = v.context.getString(R.string.action_menu_see_on_map)
        showOnMapItem.icon = v.context.getDrawable(R.drawable.ic_eye_24dp)
    }

    val showDescription = popup.menu?.findItem(R.id.item_description)
    if (isShowDescription) {
        showDescription!!.title = v.context.getString(R.string.action_menu_hide_description)
    } else {
        showDescription!!.title = v.context.getString(R.string.action_menu_see_description)
    }


    // Hidden only when the user cannot edit geofences and the description is not already shown.
    // For example, isCanCrudGeoFences false with isShowDescription true gives true && false =
    // false, so the item stays and can still hide the visible description.
    setIsGoneMenuItem(
        popup.menu?.findItem(R.id.item_description),
        v.context.getDrawable(R.drawable.ic_details_24dp),
        (!isCanCrudGeoFences) && (!isShowDescription),
        activeColor,
        textColor
    )
    setIsGoneMenuItem(
        popup.menu?.findItem(R.id.item_edit_geofence),
        v.context.getDrawable(R.drawable.ic_mode_edit_24dp),
        !isCanCrudGeoFences,
        activeColor,
        textColor
    )
    // Copy is greyed out rather than hidden when editing is not allowed or the caller turns
    // copying off.
    setIsDisableMenuItem(
        popup.menu?.findItem(R.id.item_resource_copy),
        v.context.getDrawable(R.drawable.ic_copy_24dp),
        !isCanCrudGeoFences || !isShowCopyItem,
        activeColor,
        disableColor,
        textColor
    )
    // Hidden when notifications cannot be edited or Features.isNotificationsLimitReached is set.
    setIsGoneMenuItem(
        popup.menu?.findItem(R.id.item_add_notify),
        v.context.getDrawable(R.drawable.ic_notifications_24dp),
        !isCanCrudNotification || Features.isNotificationsLimitReached,
        activeColor,
        textColor
    )
    // This icon is tinted with the accent color instead of the enable color.
    setIsGoneMenuItem(
        popup.menu?.findItem(R.id.item_show_on_map_change_color),
        v.context.getDrawable(R.drawable.ic_format_color_fill_24dp),
        !isCanCrudGeoFences,
        accentColor,
        textColor
    )

    forceIconToShow(popup)

    popup.setOnMenuItemClickListener(listener)
    popup.show()
}

/**
 * Works like the single-geofence menu without the copy item. It adds isShowFenceVisibility, which
 * can hide the show-on-map item entirely.
 */
fun showGeoFencesGroupCrudActions(
    v: View,
    isShowDescription: Boolean,
    isShowFenceVisibility: Boolean,
    isGeoFenceVisible: Boolean,
    isCanCrudGeoFences: Boolean,
    isCanCrudNotification: Boolean,
    listener: PopupMenu.OnMenuItemClickListener
) {
    val popup = PopupMenu(v.context, v, Gravity.END)

    popup.menuInflater.inflate(R.menu.menu_detail_geofence_group, popup.menu)

    val activeColor =
        ResourcesCompat.getColor(v.context.resources, R.color.enableMenuIcons, null)
    val accentColor =
        ResourcesCompat.getColor(v.context.resources, R.color.colorAccent, null)
    val textColor =
        ResourcesCompat.getColor(v.context.resources, R.color.colorPrimaryText, null)

    val showOnMapItem = popup.menu?.findItem(R.id.item_show_on_map)

    if (isShowFenceVisibility) {
        if (isGeoFenceVisible) {
            showOnMapItem!!.title = v.context.getString(R.string.action_menu_hide_on_map)
            showOnMapItem.icon = v.context.getDrawable(R.drawable.ic_disable_eye_24dp)
        } else {
            showOnMapItem!!.title = v.context.getString(R.string.action_menu_see_on_map)
            showOnMapItem.icon = v.context.getDrawable(R.drawable.ic_eye_24dp)
        }
    } else {
        // A safe call is used here, unlike the branches above, so a missing item is simply
        // skipped.
        showOnMapItem?.isVisible = false
    }

    val showDescription = popup.menu?.findItem(R.id.item_description)

    if (isShowDescription) {
        showDescription!!.title = v.context.getString(R.string.action_menu_hide_description)
    } else {
        showDescription!!.title = v.context.getString(R.string.action_menu_see_description)
    }

    setIsGoneMenuItem(
        popup.menu?.findItem(R.id.item_description),
        v.context.getDrawable(R.drawable.ic_details_24dp),
        (!isCanCrudGeoFences) && (!isShowDescription),
        activeColor,
        textColor
    )
    setIsGoneMenuItem(
        popup.menu?.findItem(R.id.item_edit_geofence),
        v.context.getDrawable(R.drawable.ic_mode_edit_24dp),
        !isCanCrudGeoFences,
        activeColor,
        textColor
    )
    setIsGoneMenuItem(
        popup.menu?.findItem(R.id.item_add_notify),
        v.context.getDrawable(R.drawable.ic_notifications_24dp),
        !isCanCrudNotification || Features.isNotificationsLimitReached,
        activeColor,
        textColor
    )
    setIsGoneMenuItem(
        popup.menu?.findItem(R.id.item_show_on_map_change_color),
        v.context.getDrawable(R.drawable.ic_format_color_fill_24dp),
        !isCanCrudGeoFences,
        accentColor,
        textColor
    )
    forceIconToShow(popup)

    popup.setOnMenuItemClickListener(listener)
    popup.show()
}


/**
 * Interval choices are shown exactly as inflated, with no icon forcing and no tinting.
 */
fun showReportsIntervalsActions(v: View, listener: PopupMenu.OnMenuItemClickListener) {
    val popup = PopupMenu(v.context, v, Gravity.END)

    popup.menuInflater.inflate(R.menu.menu_reports_intervals, popup.menu)

    popup.setOnMenuItemClickListener(listener)
    popup.show()

}

// PopupMenu hides item icons by default; enable them through the hidden helper via reflection.
fun forceIconToShow(popup: PopupMenu) {
    try {
        val popupField = PopupMenu::class.java.getDeclaredField("mPopup")
        popupField.isAccessible = true
        val menu = popupField.get(popup)
        menu.javaClass
            .getDeclaredMethod("setForceShowIcon", Boolean::class.javaPrimitiveType)
            .invoke(menu, true)
    } catch (e: Exception) {
        // Any failure of the reflective lookup or call is only printed; the popup is then shown
        // without forced icons.
        e.printStackTrace()
    }

}

/**
 * Keeps the item visible but toggles whether it is enabled, and colors the icon and title to
 * match. When disabled, both use disableColor; when enabled, the icon gets enabledColor and the
 * title gets textColor.
 */
fun setIsDisableMenuItem(
    item: MenuItem?,
    icon: Drawable?,
    isDisable: Boolean,
    enabledColor: Int,
    disableColor: Int,
    textColor: Int
) {
    // If either argument is null, the item keeps its inflated state untouched.
    if ((item == null) || (icon == null)) return
    item.isEnabled = !isDisable
    // The title is copied into a SpannableString so that a foreground color span can cover its
    // whole length, from 0 to length.
    val newTitle = SpannableString(item.title)
    if (isDisable) {
        // mutate() keeps the color filter from reaching other drawables that share this drawable's
        // state. SRC_IN paints the icon's opaque pixels in the given color.
        icon.mutate().setColorFilter(disableColor, PorterDuff.Mode.SRC_IN)
        newTitle.setSpan(
            ForegroundColorSpan(disableColor),
            0,
            newTitle.length,
            0
        )

    } else {
        icon.mutate().setColorFilter(enabledColor, PorterDuff.Mode.SRC_IN)
        newTitle.setSpan(
            ForegroundColorSpan(textColor),
            0,
            newTitle.length,
            0
        )
    }
    item.icon = icon
    item.title = newTitle
}

/**
 * Applies the same styling as the enabled branch of setIsDisableMenuItem, but the flag controls
 * visibility instead of enablement, so an item handled here never shows the disabled color.
 */
fun setIsGoneMenuItem(
    item: MenuItem?,
    icon: Drawable?,
    isDisable: Boolean,
    enabledColor: Int,
    textColor: Int
) {
    if ((item == null) || (icon == null)) return
    item.isVisible = !isDisable
    val newTitle = SpannableString(item.title)
    icon.mutate().setColorFilter(enabledColor, PorterDuff.Mode.SRC_IN)
    newTitle.setSpan(
        ForegroundColorSpan(textColor),
        0,
        newTitle.length,
        0
    )
    item.icon = icon
    item.title = newTitle
}
