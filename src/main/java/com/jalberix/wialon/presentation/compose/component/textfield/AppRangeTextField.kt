/*
 * Lays out a title over two NumberField instances in one row, each with its own label, text value
 * and change callback. The component keeps no state, and the caller owns both bounds.
 */
package com.jalberix.wialon.presentation.compose.component.textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jalberix.wialon.presentation.compose.component.spacer.AppSpacerHorizontal
import com.jalberix.wialon.presentation.compose.ui.WialonTypography
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundRow
import com.jalberix.wialon.presentation.compose.ui.dimenPadding7Dp
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingLarge
import com.jalberix.wialon.presentation.compose.ui.dimenSpaceLarge

/**
 * A titled pair of number fields side by side, for the two bounds of a range.
 */
@Composable
fun AppRangeTextField(
    title: String,
    firstLabel: String,
    firstValue: String,
    onFirstValueChange: (String) -> Unit,
    secondLabel: String,
    secondValue: String,
    onSecondValueChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The same column as the single number field: it fills the width and carries the row
    // background.
    Column(modifier = modifier.fillMaxWidth().background(colorBackgroundRow)) {
        Text(
            text = title,
            modifier = Modifier.padding(start = dimenPaddingLarge, top = dimenPadding7Dp, end = dimenPaddingLarge),
            style = WialonTypography.subheading1
        )
        Row(modifier = Modifier.fillMaxWidth()) {
            // Both fields take weight 1, so they split evenly the width left after the spacer
            // between them.
            NumberField(firstLabel, firstValue, onFirstValueChange, Modifier.weight(1f))
            AppSpacerHorizontal(width = dimenSpaceLarge)
            NumberField(secondLabel, secondValue, onSecondValueChange, Modifier.weight(1f))
        }
    }
}
