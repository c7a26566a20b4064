/*
 * Pairs a command name and format with its form fields.
 */
package com.jalberix.wialon.remote.commands

/**
 * A command the unit's device type accepts, with the input fields of its form.
 */
class CommandTemplate(
        val name: String,
        val hwFormat: Int?
) {
    /**
     * Starts empty; fields are added after construction.
     */
    val props: MutableList<Field> = mutableListOf()
}
