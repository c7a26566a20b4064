package com.jalberix.wialon.presentation.settings.passwordchange

/**
 * Immutable UI state for the password change screen; every validation flag defaults to false, so
 * an empty form reports no rule as met and passwordChangeStatus stays null.
 */
data class PasswordChangeUiState(
    val currentPassword: String = "",
    val newPassword: String = "",
    val confirmedPassword: String = "",
    val hasMinLength: Boolean = false,
    val hasOneLowerCaseCharacter: Boolean = false,
    val hasOneUpperCaseCharacter: Boolean = false,
    val hasOneSpecialCharacter: Boolean = false,
    val hasOneNumber: Boolean = false,
    val isDifferentFromUsername: Boolean = false,
    val exceedsMaxLength: Boolean = false,
    val areNewEndConfirmedPasswordsMatched: Boolean = false,
    val processing: Boolean = false,
    val isCurrentPasswordIncorrect: Boolean = false,
    val areCurrentEndNewPasswordMatched: Boolean = false,
    val passwordChangeStatus: PasswordChangeStatus? = null
)
