package com.jalberix.wialon.domain.entities

/**
 * A stored account, identified by its name together with its type.
 */
data class AppAccount(
    val name: String,
    val type: String
)
