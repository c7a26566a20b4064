/*
 * A plain id, name and value triple whose equality compares all three.
 */
package com.jalberix.wialon.data.model

data class ProfileFieldData(
        val id: Long,
        val name: String,
        val value: String)
