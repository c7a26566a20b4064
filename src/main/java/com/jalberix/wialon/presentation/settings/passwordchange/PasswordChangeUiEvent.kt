/*
 * Lists the events the screen sends to the view model: three text entries carrying the typed
 * value, and two events that carry no data.
 */
package com.jalberix.wialon.presentation.settings.passwordchange

sealed interface PasswordChangeUiEvent {
    data class EnterCurrentPassword(val currentPassword: String) : PasswordChangeUiEvent
    data class EnterNewPassword(val newPassword: String) : PasswordChangeUiEvent
    data class EnterConfirmedPassword(val confirmedPassword: String) : PasswordChangeUiEvent
    object ChangeCurrentPassword : PasswordChangeUiEvent
    object ResetFailureState : PasswordChangeUiEvent
}
