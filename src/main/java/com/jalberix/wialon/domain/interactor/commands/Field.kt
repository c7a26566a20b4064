package com.jalberix.wialon.domain.interactor.commands

/**
 * One input field of a command form, as the server describes it; value is the raw JSON text of
 * its choices.
 */
data class Field(
    val label: String?,
    val type: String?,
    val title: String?,
    val defaultValue: String?,
    val validate: String?,
    val min: Double?,
    val max: Double?,
    val maxLength: Int?,
    val required: Boolean,
    val value: String?,
    val id: String?
)
