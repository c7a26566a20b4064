/*
 * Describes one input of a command form, with its limits and default, plus the FieldView that is
 * attached after construction.
 */
package com.jalberix.wialon.presentation.commands

import com.jalberix.wialon.presentation.commands.builder.views.FieldView

class Field(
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
) {
    var view: FieldView? = null
}
