/*
 * Lists the two possible outcomes of a password change.
 */
package com.jalberix.wialon.presentation.settings.passwordchange

enum class PasswordChangeStatus {
    SUCCESS,
    FAILURE
}
