package com.jalberix.wialon.presentation.commands.builder.validation

/**
 * The outcome of one validator; errorMessage is what the field shows when it failed.
 */
class ValidationResult(
    val isSuccessful: Boolean,
    val errorMessage: String? = null
)
