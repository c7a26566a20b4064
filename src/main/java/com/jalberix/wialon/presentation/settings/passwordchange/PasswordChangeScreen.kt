/*
 * Renders a PasswordChangeUiState and turns edits and the done action into PasswordChangeUiEvents
 * sent through onUiEvent; the state belongs to the caller and is only read here. The status field
 * drives two paths. A LaunchedEffect reports each new status through showSuccess or showFailure,
 * and isChanged swaps the form for the sign-in notice and sends back and up to logout. canChange
 * is built from the same rule flags that the PasswordRule rows show, so an unmet row explains a
 * disabled done icon. PasswordField and PasswordRule hold no state of their own.
 */
package com.jalberix.wialon.presentation.settings.passwordchange

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.compose.component.appbar.AppBar
import com.jalberix.wialon.presentation.compose.component.button.AppButton
import com.jalberix.wialon.presentation.compose.component.spacer.AppSpacerHorizontal
import com.jalberix.wialon.presentation.compose.component.spacer.AppSpacerVertical
import com.jalberix.wialon.presentation.compose.ui.ColorIconCritical
import com.jalberix.wialon.presentation.compose.ui.ColorIconSuccess
import com.jalberix.wialon.presentation.compose.ui.ColorTextCritical
import com.jalberix.wialon.presentation.compose.ui.WialonTypography
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundApp
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundRow
import com.jalberix.wialon.presentation.compose.ui.colorPrimary
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingLarge
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingNormal
import com.jalberix.wialon.presentation.compose.ui.dimenSpaceLarge
import com.jalberix.wialon.presentation.compose.ui.dimenSpaceExtraSmall

/**
 * The password change form: the current password, the new one twice, and the rules the new one
 * must meet, each shown as met or not. The change is offered only when every rule is met.
 *
 * The result arrives in uiState.status: FAILURE calls showFailure; SUCCESS calls showSuccess and
 * leaves the screen on a notice that the session must be signed in again, whose button (and the
 * back and up actions from then on) calls logout.
 */
@Composable
fun PasswordChangeScreen(
    uiState: PasswordChangeUiState,
    onUiEvent: (PasswordChangeUiEvent) -> Unit,
    hideKeyboard: () -> Unit,
    changeScreen: () -> Unit,
    showSuccess: () -> Unit,
    logout: () -> Unit,
    showFailure: () -> Unit
) {
    // Everything after a success keys off this flag: the form is replaced, the done icon is
    // hidden, the progress bar is suppressed, and back and up lead to logout.
    val isChanged = uiState.status == PasswordChangeStatus.SUCCESS
    // Gates the done action. Besides every rule flag it needs a non-empty current password, which
    // has no rule row. It is false while a request is loading, so the change cannot be sent again
    // until that request ends. Example: a new password that meets every rule and matches its
    // confirmation still leaves the done icon disabled while the current field is empty.
    val canChange = !uiState.isLoading &&
        uiState.currentPassword.isNotEmpty() &&
        uiState.hasMinLength &&
        uiState.hasLowerCase &&
        uiState.hasUpperCase &&
        uiState.hasSpecialChar &&
        uiState.hasDigit &&
        uiState.isNotUsername &&
        !uiState.isTooLong &&
        uiState.isPasswordsMatch

    // Each result is reported once, when the status changes to it.
    LaunchedEffect(uiState.status) {
        // The effect restarts only when status differs from its previous value, so a second
        // FAILURE in a row is reported only if status takes some other value in between. Null is
        // the idle state and reports nothing.
        when (uiState.status) {
            PasswordChangeStatus.SUCCESS -> showSuccess()
            PasswordChangeStatus.FAILURE -> showFailure()
            null -> Unit
        }
    }

    // Once the password is changed the old session is over, so leaving the screen signs out.
    BackHandler(enabled = isChanged, onBack = logout)

    // The done action hides the keyboard before sending ChangeCurrentPassword. After success the
    // done icon is hidden rather than disabled, and up switches from changeScreen to logout,
    // matching the BackHandler. Before success that handler is disabled, so back gets the default
    // handling.
    Scaffold(
        topBar = {
            AppBar(
                title = stringResource(R.string.settings_change_password),
                iconDoneVisible = !isChanged,
                iconDoneEnabled = canChange,
                onDone = {
                    hideKeyboard()
                    onUiEvent(PasswordChangeUiEvent.ChangeCurrentPassword)
                },
                onNavigateBack = if (isChanged) logout else changeScreen
            )
        },
        backgroundColor = colorBackgroundApp
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // The bar shows only for a pending request on the form; once the password is changed,
            // isLoading no longer affects the layout.
            if (uiState.isLoading && !isChanged) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = colorPrimary)
            }
            // On success the form is not composed at all, and the notice's button calls logout,
            // the same as back and up.
            if (isChanged) {
                Column(modifier = Modifier.padding(dimenPaddingLarge)) {
                    Text(
                        text = stringResource(R.string.password_change_success),
                        style = WialonTypography.subheading1
                    )
                    AppSpacerVertical(dimenSpaceLarge)
                    Text(
                        text = stringResource(R.string.error_unauthorized),
                        style = WialonTypography.caption2
                    )
                    AppSpacerVertical(dimenSpaceLarge)
                    AppButton(
                        text = stringResource(R.string.password_change_sign_in_again),
                        onClick = logout
                    )
                }
            } else {
                // isGeneralError puts its message under the current password field. All three
                // fields are disabled while loading, so no edits are sent while a request is
                // pending.
                PasswordField(
                    label = stringResource(R.string.password_change_current),
                    value = uiState.currentPassword,
                    error = if (uiState.isGeneralError) stringResource(R.string.password_change_failure) else null,
                    enabled = !uiState.isLoading,
                    onValueChange = { onUiEvent(PasswordChangeUiEvent.EnterCurrentPassword(it)) }
                )
                // The error under the new password follows isCurrentPasswordError and uses the
                // password_change_same_as_current message.
                PasswordField(
                    label = stringResource(R.string.password_change_new),
                    value = uiState.newPassword,
                    error = if (uiState.isCurrentPasswordError) {
                        stringResource(R.string.password_change_same_as_current)
                    } else null,
                    enabled = !uiState.isLoading,
                    onValueChange = {
                        // Typing a new password answers the error about the previous one.
                        if (uiState.isCurrentPasswordError) {
                            // Sent only while the error flag is set and always before
                            // EnterNewPassword, so the failure state is reset before the new value
                            // arrives, and ordinary typing sends a single event per edit.
                            onUiEvent(PasswordChangeUiEvent.ResetFailureState)
                        }
                        onUiEvent(PasswordChangeUiEvent.EnterNewPassword(it))
                    }
                )
                // The confirmation never shows an error of its own; a mismatch appears only as the
                // unmet match rule below.
                PasswordField(
                    label = stringResource(R.string.password_change_confirm),
                    value = uiState.confirmedPassword,
                    error = null,
                    enabled = !uiState.isLoading,
                    onValueChange = { onUiEvent(PasswordChangeUiEvent.EnterConfirmedPassword(it)) }
                )
                // Each row reads the same flag that canChange checks, so the list and the done
                // icon can't disagree about a rule.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimenPaddingLarge, vertical = dimenPaddingNormal)
                ) {
                    PasswordRule(stringResource(R.string.password_rule_min_length), uiState.hasMinLength)
                    // isTooLong is inverted so that, as in every other row, true means the rule is
                    // met.
                    PasswordRule(stringResource(R.string.password_rule_max_length), !uiState.isTooLong)
                    PasswordRule(stringResource(R.string.password_rule_lower_case), uiState.hasLowerCase)
                    PasswordRule(stringResource(R.string.password_rule_upper_case), uiState.hasUpperCase)
                    PasswordRule(stringResource(R.string.password_rule_digit), uiState.hasDigit)
                    PasswordRule(stringResource(R.string.password_rule_special_char), uiState.hasSpecialChar)
                    PasswordRule(stringResource(R.string.password_rule_not_username), uiState.isNotUsername)
                    PasswordRule(stringResource(R.string.password_rule_match), uiState.isPasswordsMatch)
                }
            }
        }
    }
}

/**
 * A masked one-line field; error, when given, is shown under it.
 */
@Composable
private fun PasswordField(
    label: String,
    value: String,
    error: String?,
    enabled: Boolean,
    onValueChange: (String) -> Unit
) {
    // The row color lies behind the padding, and the TextField is given the same color as its own
    // background, so only the focused indicator, label and cursor stand out in colorPrimary.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorBackgroundRow)
            .padding(horizontal = dimenPaddingLarge, vertical = dimenPaddingNormal)
    ) {
        // The field is controlled: it shows only the value passed back in, so each edit must
        // round-trip through onValueChange and the caller's state before it appears. Characters
        // are masked, and the keyboard is asked for a password layout.
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            label = { Text(label) },
            isError = error != null,
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = colorBackgroundRow,
                focusedIndicatorColor = colorPrimary,
                focusedLabelColor = colorPrimary,
                cursorColor = colorPrimary
            )
        )
        // A non-null error both switches the TextField to its error colors and adds this text row
        // with a small gap above it.
        if (error != null) {
            AppSpacerVertical(dimenSpaceExtraSmall)
            Text(text = error, style = WialonTypography.caption2.copy(color = ColorTextCritical))
        }
    }
}

/**
 * One rule of the new password, with a check when it is met and a cross when it is not.
 */
@Composable
private fun PasswordRule(text: String, isMet: Boolean) {
    // Centered vertically so the icon lines up with a one-line caption.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimenSpaceExtraSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Met and unmet differ in both shape and tint.
        Icon(
            imageVector = if (isMet) Icons.Filled.Check else Icons.Filled.Close,
            contentDescription = null,
            tint = if (isMet) ColorIconSuccess else ColorIconCritical
        )
        AppSpacerHorizontal(dimenSpaceExtraSmall)
        Text(text = text, style = WialonTypography.caption2)
    }
}

@Preview
@Composable
fun PasswordChangeScreenPreview() {
    ComposableSingletonsPasswordChangeScreenKt.lambda_1()
}
