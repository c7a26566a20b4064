package com.jalberix.wialon.presentation.settings.passwordchange

/**
 * Immutable UI state for the password change screen; every validation flag defaults to false, so
 * an empty form reports no rule as met and status stays null.
 */
data class PasswordChangeUiState(
    val currentPassword: String = "",
    val newPassword: String = "",
    val confirmedPassword: String = "",
    val hasMinLength: Boolean = false,
    val hasLowerCase: Boolean = false,
    val hasUpperCase: Boolean = false,
    val hasSpecialChar: Boolean = false,
    val hasDigit: Boolean = false,
    val isNotUsername: Boolean = false,
    val isTooLong: Boolean = false,
    val isPasswordsMatch: Boolean = false,
    val isLoading: Boolean = false,
    val isCurrentPasswordError: Boolean = false,
    val isGeneralError: Boolean = false,
    val areCurrentEndNewPasswordMatched: Boolean = false,
    val status: PasswordChangeStatus? = null
)
