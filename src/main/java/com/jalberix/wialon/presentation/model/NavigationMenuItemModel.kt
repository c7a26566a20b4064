/*
 * Menu entry model whose customMenuName and customMenuUrl live in the companion, so one assignment
 * changes them for every entry.
 */
package com.jalberix.wialon.presentation.model

/**
 * A navigation menu entry. The custom menu's title and page address are shared by all entries.
 */
data class NavigationMenuItemModel(
    val id: Int,
    val position: Int,
    val isVisible: Boolean,
    val isCanHide: Boolean,
    val isAvailable: Boolean
) {
    companion object {
        var customMenuName: String = ""
        var customMenuUrl: String = ""
    }
}
