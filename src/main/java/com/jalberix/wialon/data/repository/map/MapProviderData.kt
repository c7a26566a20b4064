package com.jalberix.wialon.data.repository.map

/**
 * A map provider from the user's keys: its name, server url, access key and whether it is on.
 */
data class MapProviderData(
        val name: String,
        val serverUrl: String,
        val key: String,
        val isEnabled: Boolean
)
