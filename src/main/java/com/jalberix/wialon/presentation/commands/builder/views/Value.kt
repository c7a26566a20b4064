/*
 * Pairs the parameter sent with its shown text.
 */
package com.jalberix.wialon.presentation.commands.builder.views

/**
 * One choice of a list, radios or multilist field: the parameter sent with the command and the
 * text shown for it.
 */
class Value(
    @JvmField val param: String,
    @JvmField val displayed: String
) {
    /**
     * toString returns the shown text, so anything that prints a Value displays the displayed
     * field.
     */
    override fun toString(): String = displayed
}
