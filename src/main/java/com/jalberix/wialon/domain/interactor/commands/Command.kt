package com.jalberix.wialon.domain.interactor.commands

import com.jalberix.wialon.domain.entities.AppUnit

/**
 * A command of the selected units: its name, its type (the device command it sends), the
 * parameters it is sent with, the form of its input fields, and the selected units that lack it.
 */
data class Command(
    val name: String,
    val commandType: String,
    val params: String,
    val template: Template? = null,
    val notAvailableFor: List<AppUnit> = emptyList()
) {
    /**
     * The input fields the device takes with the command; empty when it takes none. hwFormat is
     * the device's parameter format: 0 joins the values with "|", another value sends JSON.
     */
    data class Template(
        val fields: List<Field>?,
        val hwFormat: Int? = null
    )
}
