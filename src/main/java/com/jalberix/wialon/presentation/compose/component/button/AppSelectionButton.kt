/*
 * Draws a two-line clickable row, title above button text, followed by a divider and an optional
 * error-colored helper line. Click handling, colors and helper visibility all come from the
 * parameters, and the component keeps no state of its own.
 */
package com.jalberix.wialon.presentation.compose.component.button

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jalberix.wialon.presentation.compose.component.divider.AppDivider
import com.jalberix.wialon.presentation.compose.ui.ColorTextCritical
import com.jalberix.wialon.presentation.compose.ui.ColorTextPrimary
import com.jalberix.wialon.presentation.compose.ui.ColorTextSecondary
import com.jalberix.wialon.presentation.compose.ui.WialonTypography
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundRow
import com.jalberix.wialon.presentation.compose.ui.colorTextDisabled
import com.jalberix.wialon.presentation.compose.ui.dimenPadding7Dp
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingLarge

/**
 * A titled row whose button text opens a selection; titleError colors the title as an error and
 * the helper text shows under the row while helperTextVisible is set.
 */
@Composable
fun AppSelectionButton(
    title: String,
    buttonText: String,
    modifier: Modifier = Modifier,
    titleError: Boolean = false,
    helperText: String = "",
    helperTextVisible: Boolean = false,
    enabled: Boolean = true,
    onButtonClick: () -> Unit
) {
    // The outer column stacks the row, the divider and the helper text, so the helper text sits
    // below the divider.
    Column(modifier = modifier.fillMaxWidth()) {
        // clickable comes before padding, so the padded area also takes clicks; while enabled is
        // false, clicks are ignored.
        Column(
            modifier = Modifier
                .background(colorBackgroundRow)
                .fillMaxWidth()
                .clickable(enabled = enabled, onClick = onButtonClick)
                .padding(horizontal = dimenPaddingLarge, vertical = dimenPadding7Dp)
        ) {
            // The title uses the critical color when titleError is set and the secondary color
            // otherwise.
            Text(
                text = title,
                style = WialonTypography.caption2,
                color = if (titleError) ColorTextCritical else ColorTextSecondary
            )
            // Only the button text dims when the row is disabled; the title keeps its color.
            Text(
                text = buttonText,
                style = WialonTypography.subheading1,
                color = if (enabled) ColorTextPrimary else colorTextDisabled
            )
        }
        AppDivider()
        // The helper text is drawn only when helperTextVisible is true, so non-empty helper text
        // stays hidden without the flag.
        if (helperTextVisible) {
            Text(
                text = helperText,
                modifier = Modifier.padding(horizontal = dimenPaddingLarge, vertical = dimenPadding7Dp),
                style = WialonTypography.caption2,
                color = ColorTextCritical
            )
        }
    }
}
