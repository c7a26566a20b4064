/*
 * Keeps the state of a password change form, checks the new password against a set of rules as the
 * user types, and submits the change. Each UI event replaces the whole immutable state in one
 * StateFlow with a copied value. Checking a new password needs the current user's name, so each
 * new password entry starts a collector on the user flow and cancels the previous one. The submit
 * result either sets a final status or resets fields based on the failure reason, and it posts an
 * analytics event when the result is a success or a failure that carries a reason.
 */
package com.jalberix.wialon.presentation.settings.passwordchange

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.GetUser
import com.jalberix.wialon.domain.interactor.user.ChangePassword
import com.jalberix.wialon.presentation.support.UiEventHandler
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PasswordChangeViewModel @Inject constructor(
    private val postAnalyticsEvent: AnalyticsPostEvent,
    private val getUser: GetUser,
    private val changePassword: ChangePassword
) : ViewModel(), UiEventHandler<PasswordChangeUiEvent> {

    /**
     * Every update copies the current value. Reads of _uiState.value inside a copy call therefore
     * see the state before that update.
     */
    private val _uiState = MutableStateFlow(PasswordChangeUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Holds the running validation collector so that the next EnterNewPassword event can cancel
     * it.
     */
    private var validationJob: Job? = null

    fun clearUiState() {
        _uiState.value = PasswordChangeUiState()
    }

    override fun handleUiEvent(uiEvent: PasswordChangeUiEvent) {
        when (uiEvent) {
            is PasswordChangeUiEvent.EnterCurrentPassword -> {
                _uiState.value = _uiState.value.copy(
                    currentPassword = uiEvent.currentPassword
                )
            }

            is PasswordChangeUiEvent.EnterNewPassword -> {
                // The match flag compares the new value with the stored confirmed value. For
                // example, new "Abc1" with confirmed "Abc1" gives true. EnterConfirmedPassword
                // does the mirror comparison, so typing in either field recomputes the flag.
                _uiState.value = _uiState.value.copy(
                    newPassword = uiEvent.newPassword,
                    isPasswordsMatch = uiEvent.newPassword == _uiState.value.confirmedPassword
                )
                // The password must not equal the user name, so validation waits for the current user
                validationJob?.cancel()
                validationJob = viewModelScope.launch {
                    // A new collector starts on every keystroke and the previous one is cancelled,
                    // so only the latest password is validated.
                    getUser().collectLatest {
                        // A failure from getUser is ignored, so the rule flags keep their previous
                        // values.
                        it.either(
                            {},
                            { user ->
                                validateNewPassword(uiEvent.newPassword, user.name)
                            }
                        )
                    }
                }
            }

            is PasswordChangeUiEvent.EnterConfirmedPassword -> {
                _uiState.value = _uiState.value.copy(
                    confirmedPassword = uiEvent.confirmedPassword,
                    isPasswordsMatch = uiEvent.confirmedPassword == _uiState.value.newPassword
                )
            }

            is PasswordChangeUiEvent.ChangeCurrentPassword -> {
                changeCurrentPassword()
            }

            is PasswordChangeUiEvent.ResetFailureState -> {
                // Clears only the current-password error flag. isGeneralError and the other fields
                // stay as they are.
                _uiState.value = _uiState.value.copy(isCurrentPasswordError = false)
            }
        }
    }

    /**
     * Each flag is computed on its own. A letter case check is true when changing the case alters
     * the string, so digits and symbols count for neither case. Example "abc12345": length 8 gives
     * hasMinLength true, and hasLowerCase and hasDigit are true, while hasUpperCase and
     * hasSpecialChar are false. An empty password makes isNotUsername false.
     */
    private fun validateNewPassword(newPassword: String, username: String) {
        _uiState.value = _uiState.value.copy(
            hasMinLength = newPassword.length >= MIN_PASSWORD_LENGTH,
            hasLowerCase = newPassword.uppercase() != newPassword,
            hasUpperCase = newPassword.lowercase() != newPassword,
            hasSpecialChar = Regex("[ `!@#$%\u2116%^&*()_+\\-=\\[\\]{};':\"\\\\|,.<>\\/?~]").containsMatchIn(newPassword),
            hasDigit = Regex("\\d").containsMatchIn(newPassword),
            isNotUsername = newPassword.isNotEmpty() && newPassword != username,
            isTooLong = newPassword.length > MAX_PASSWORD_LENGTH
        )
    }

    /**
     * Sends the current and new passwords as they are in the state when the coroutine starts. The
     * confirmed password is not sent. isLoading is set before the call.
     */
    private fun changeCurrentPassword() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            changePassword(_uiState.value.currentPassword, _uiState.value.newPassword)
                .collectLatest { result ->
                    result.either(
                        ::handlePasswordChangeFailure,
                        { handlePasswordChangeSuccess() }
                    )
                }
        }
    }

    /**
     * Only CouldNotChangePassword gets handling per reason and an analytics event. Any other
     * failure only sets the FAILURE status.
     */
    private fun handlePasswordChangeFailure(failure: Failure) {
        if (failure is Failure.CouldNotChangePassword) {
            // On SET_PASSWORD_FAILED only the current password is cleared and a general error is
            // shown. On PASSWORD_NOT_BE_CURRENT_PASSWORD the new and confirmed fields and every
            // rule flag are reset so the user enters a different password. Any other reason sets
            // the FAILURE status.
            when (failure.reason) {
                "SET_PASSWORD_FAILED" -> _uiState.value =
                    _uiState.value.copy(
                        currentPassword = "",
                        isLoading = false,
                        isGeneralError = true,
                        isCurrentPasswordError = false
                    )

                "PASSWORD_NOT_BE_CURRENT_PASSWORD" -> _uiState.value =
                    _uiState.value.copy(
                        newPassword = "",
                        confirmedPassword = "",
                        hasMinLength = false,
                        hasLowerCase = false,
                        hasUpperCase = false,
                        hasSpecialChar = false,
                        hasDigit = false,
                        isNotUsername = false,
                        isTooLong = false,
                        isPasswordsMatch = false,
                        isLoading = false,
                        isGeneralError = false,
                        isCurrentPasswordError = true
                    )

                else -> _uiState.value = _uiState.value.copy(
                    status = PasswordChangeStatus.FAILURE,
                )
            }
            // The reason string is posted for every reason, including ones not matched above.
            postAnalyticsEvent(failure.reason)
        } else {
            _uiState.value = _uiState.value.copy(
                status = PasswordChangeStatus.FAILURE,
            )
        }
    }

    private fun handlePasswordChangeSuccess() {
        _uiState.value = _uiState.value.copy(
            status = PasswordChangeStatus.SUCCESS,
        )
        // Success posts the fixed value "0" in place of a reason.
        postAnalyticsEvent("0")
    }

    /**
     * Every event from this screen has the same event name and parameter key, and only the value
     * changes.
     */
    private fun postAnalyticsEvent(value: String) {
        postAnalyticsEvent(
            AnalyticsEvent("change_password", "reason", value)
        )
    }

    companion object {
        /**
         * Both bounds count as valid. A length of 8 passes the minimum, 100 is not too long, and
         * 101 sets isTooLong.
         */
        const val MIN_PASSWORD_LENGTH = 8
        const val MAX_PASSWORD_LENGTH = 100
    }
}
