/*
 * Text field for the notification name that holds no state of its own: each edit goes to
 * onNameChange, and the caller must pass the new value back as name, while error both marks the
 * field and shows the required-field helper text.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.compose.component.textfield.AppTextField

@Composable
fun NotificationNameTextField(name: String, error: Boolean, onNameChange: (value: String) -> Unit) {
    AppTextField(
        label = stringResource(id = R.string.notification_name),
        value = name,
        onValueChange = onNameChange,
        isError = error,
        helperText = stringResource(id = R.string.error_required_field_cant_be_empty),
        helperTextVisible = error
    )
}
