/*
 * Rejects blank values, so whitespace-only text fails just like empty text: " " fails, while " a "
 * passes.
 */
package com.jalberix.wialon.presentation.commands.builder.validation

/**
 * Fails with the given message when the value is empty or blank.
 */
class RequiredValidator(private val errorMessage: String) : Validator {
    override fun validate(value: String): ValidationResult =
        if (value.isBlank()) ValidationResult(false, errorMessage) else ValidationResult(true)
}
