package com.jalberix.wialon.data.model

/**
 * One entry of the unit type library.
 */
data class ProfileTypeLibraryItemData(
        val key: String,
        val name: String,
        val comment: String)
