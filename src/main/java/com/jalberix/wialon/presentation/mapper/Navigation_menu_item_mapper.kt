/*
 * Converts navigation menu items between domain and model types in both directions, copying id,
 * position and the visible, hideable and available flags unchanged. The collection versions
 * convert each element and keep iteration order.
 */
package com.jalberix.wialon.presentation.mapper

import com.jalberix.wialon.domain.entities.menu.NavigationMenuItem
import com.jalberix.wialon.presentation.model.NavigationMenuItemModel

fun Collection<NavigationMenuItem>.toModel(): List<NavigationMenuItemModel> {
    return map(NavigationMenuItem::toModel)
}

fun NavigationMenuItem.toModel(): NavigationMenuItemModel {
    return NavigationMenuItemModel(
        id,
        position,
        isVisible,
        isCanHide,
        isAvailable
    )
}

fun Collection<NavigationMenuItemModel>.toDomain(): List<NavigationMenuItem> {
    return map(NavigationMenuItemModel::toDomain)
}

fun NavigationMenuItemModel.toDomain(): NavigationMenuItem {
    return NavigationMenuItem(
        id,
        position,
        isVisible,
        isCanHide,
        isAvailable
    )
}
