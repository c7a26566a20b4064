/*
 * Draws a fixed-height row holding a text and a Material Switch. The switch position comes from
 * the caller, and each toggle is reported through onCheckedChange. The switch therefore moves only
 * when the caller passes a new enabled value.
 */
package com.jalberix.wialon.presentation.compose.component.switch_

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.jalberix.wialon.presentation.compose.ui.WialonTypography
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundRow
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingLarge
import com.jalberix.wialon.presentation.compose.ui.dimenRowHeightNormal

/**
 * A row with a text and a switch at its end; enabled is the switch position (on or off).
 */
@Composable
fun AppSwitch(
    text: String,
    enabled: Boolean,
    onCheckedChange: (isChecked: Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The row background, full width, normal row height and horizontal padding are added after the
    // caller's modifier.
    Row(
        modifier = modifier
            .background(colorBackgroundRow)
            .fillMaxWidth()
            .height(dimenRowHeightNormal)
            .padding(horizontal = dimenPaddingLarge),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text all the width the switch leaves free, which pushes the switch
        // to the row's end.
        Text(text = text, modifier = Modifier.weight(1f), style = WialonTypography.subheading1)
        Switch(checked = enabled, onCheckedChange = onCheckedChange)
    }
}
