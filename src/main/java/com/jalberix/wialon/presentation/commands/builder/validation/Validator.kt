/*
 * A single check on a field's text that returns pass, or fail with a message.
 */
package com.jalberix.wialon.presentation.commands.builder.validation

/**
 * A check a form field runs on its value before the command is sent.
 */
interface Validator {
    fun validate(value: String): ValidationResult
}
