package com.jalberix.wialon.domain.entities

/**
 * One section of the unit info screen; type is the section's InfoSectionType value.
 */
data class InfoSectionItem(
    val type: String,
    val isVisible: Boolean = true,
    val isOpen: Boolean = false
)
