/*
 * A menu entry with its order position and visibility flags.
 */
package com.jalberix.wialon.domain.entities.menu

data class NavigationMenuItem(
    val id: Int,
    val position: Int,
    val isVisible: Boolean,
    val isCanHide: Boolean,
    val isAvailable: Boolean
)
