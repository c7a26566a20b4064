/*
 * Composable that shows one red, full-width message below a limit field, on the row background and
 * padded like the rows around it.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.compose.ui.ColorTextCritical
import com.jalberix.wialon.presentation.compose.ui.DimenTextExtraSmall
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundRow
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingLarge

/**
 * Helper text under a limit field; shown only when the value failed its check.
 */
@Composable
fun LimitErrorText(visible: Boolean) {
    // When visible is false nothing is emitted, so the text takes no space; a screen with two
    // limits passes one flag for both and gets a single message.
    if (visible) {
        Text(
            text = stringResource(R.string.notification_limit_incorrect),
            modifier = Modifier
                .fillMaxWidth()
                .background(colorBackgroundRow)
                .padding(horizontal = dimenPaddingLarge),
            color = ColorTextCritical,
            fontSize = DimenTextExtraSmall
        )
    }
}
