package com.jalberix.wialon.domain.entities

/**
 * The icon library offered when editing a unit.
 */
data class UnitIconsModel(
    val icons: List<UnitIconModel> = emptyList()
)
