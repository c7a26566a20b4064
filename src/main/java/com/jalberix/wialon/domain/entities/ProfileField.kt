/*
 * One profile field of a unit: id, name and text value.
 */
package com.jalberix.wialon.domain.entities

data class ProfileField(
    val id: Long,
    val name: String,
    val value: String
)
