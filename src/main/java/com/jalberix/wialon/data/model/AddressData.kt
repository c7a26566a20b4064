package com.jalberix.wialon.data.model

/**
 * A resolved address of one coordinate pair.
 */
data class AddressData(
        val latitude: Double,
        val longitude: Double,
        val name: String)
