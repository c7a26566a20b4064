/*
 * Shows the in-app event registration switch only when allowed is true and emits nothing
 * otherwise; enabled goes straight to AppSwitch's enabled parameter, and each toggle is reported
 * through onCheckedChange.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.compose.component.switch_.AppSwitch

@Composable
fun EventRegistrationSwitch(
    allowed: Boolean,
    enabled: Boolean,
    onCheckedChange: (isChecked: Boolean) -> Unit
) {
    if (allowed) {
        AppSwitch(
            text = stringResource(R.string.register_event_in_app),
            enabled = enabled,
            onCheckedChange = onCheckedChange,
        )
    }
}
