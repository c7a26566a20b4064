/*
 * Provides a titled number entry together with NumberField, which the range field reuses. The
 * caller holds the value as text and receives every edit through onValueChange, so the component
 * keeps no state.
 */
package com.jalberix.wialon.presentation.compose.component.textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import com.jalberix.wialon.presentation.compose.ui.WialonTypography
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundRow
import com.jalberix.wialon.presentation.compose.ui.dimenPadding7Dp
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingLarge

/**
 * A titled field for one number, typed on the numeric keyboard.
 */
@Composable
fun AppNumberTextField(
    title: String,
    label: String,
    number: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The column fills the width and puts the row background behind both the title and the field.
    Column(modifier = modifier.fillMaxWidth().background(colorBackgroundRow)) {
        Text(
            text = title,
            modifier = Modifier.padding(start = dimenPaddingLarge, top = dimenPadding7Dp, end = dimenPaddingLarge),
            style = WialonTypography.subheading1
        )
        // The field spans the full width under the title.
        NumberField(label, number, onValueChange, Modifier.fillMaxWidth())
    }
}

/**
 * The Number keyboard type only chooses the keyboard; onValueChange receives the field's raw text,
 * unparsed, so the caller converts it to a number.
 */
@Composable
internal fun NumberField(label: String, value: String, onValueChange: (String) -> Unit, modifier: Modifier) {
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        colors = TextFieldDefaults.textFieldColors(backgroundColor = colorBackgroundRow)
    )
}
