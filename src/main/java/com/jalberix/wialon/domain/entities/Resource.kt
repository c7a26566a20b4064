/*
 * A resource known only by its id.
 */
package com.jalberix.wialon.domain.entities

data class Resource(
    val id: Long
)
