/*
 * A user, known here by name alone.
 */
package com.jalberix.wialon.domain.entities

data class AppUser(
    val name: String
)
