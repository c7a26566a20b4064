/*
 * Shows a popup row of round color buttons, one for each non-blank colored icon name in a
 * UnitIconModel, in the fixed order red, purple, blue, green, yellow, gray. Clicking a button
 * passes that color's icon name and the model's rotatable flag to onSelectColor. ColorPickerButton
 * draws each circle, and runBlockIfNotNullAndNotBlank skips colors with no icon.
 */
package com.jalberix.wialon.presentation.main.units.unitedit.icons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.jalberix.wialon.domain.entities.UnitIconModel
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundRow
import com.jalberix.wialon.presentation.compose.ui.colorBlue700
import com.jalberix.wialon.presentation.compose.ui.colorGray500
import com.jalberix.wialon.presentation.compose.ui.colorGreen700
import com.jalberix.wialon.presentation.compose.ui.colorPurple700
import com.jalberix.wialon.presentation.compose.ui.colorRed700
import com.jalberix.wialon.presentation.compose.ui.colorYellow700
import com.jalberix.wialon.presentation.compose.ui.dimenElevation
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingLarge
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingNormal
import com.jalberix.wialon.presentation.support.dpToPx

@Composable
fun ColorPicker(iconModel: UnitIconModel, onSelectColor: ((String, Boolean) -> Unit)? = null) {
    // The negative offset moves the popup left and up from its anchor. Back press does not close
    // it, but a tap outside does.
    Popup(
        offset = IntOffset(-dpToPx(16f), -dpToPx(52f)),
        properties = PopupProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = true
        )
    ) {
        Card(
            modifier = Modifier
                .wrapContentWidth()
                .padding(horizontal = dimenPaddingLarge),
            shape = RoundedCornerShape(8.dp),
            backgroundColor = colorBackgroundRow,
            elevation = dimenElevation
        ) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A plain local that is worked out again on every composition, not remembered
                // state. It makes only the first color with an icon show the check mark. For
                // example, if red and purple are blank and blue is set, blue is checked and green,
                // yellow and gray are not.
                var isColorChecked = false

                // Red comes first, so it can pass true directly without reading the flag.
                iconModel.redIcon.runBlockIfNotNullAndNotBlank { icon ->
                    ColorPickerButton(colorRed700, true) {
                        // A null isRotatable is sent as false. If onSelectColor is null, the
                        // button still shows but a click does nothing.
                        onSelectColor?.invoke(icon, iconModel.isRotatable ?: false)
                    }
                    isColorChecked = true
                }

                iconModel.purpleIcon.runBlockIfNotNullAndNotBlank { icon ->
                    ColorPickerButton(colorPurple700, !isColorChecked) {
                        onSelectColor?.invoke(icon, iconModel.isRotatable ?: false)
                    }
                    isColorChecked = true
                }

                iconModel.blueIcon.runBlockIfNotNullAndNotBlank { icon ->
                    ColorPickerButton(colorBlue700, !isColorChecked) {
                        onSelectColor?.invoke(icon, iconModel.isRotatable ?: false)
                    }
                    isColorChecked = true
                }

                iconModel.greenIcon.runBlockIfNotNullAndNotBlank { icon ->
                    ColorPickerButton(colorGreen700, !isColorChecked) {
                        onSelectColor?.invoke(icon, iconModel.isRotatable ?: false)
                    }
                    isColorChecked = true
                }

                iconModel.yellowIcon.runBlockIfNotNullAndNotBlank { icon ->
                    ColorPickerButton(colorYellow700, !isColorChecked) {
                        onSelectColor?.invoke(icon, iconModel.isRotatable ?: false)
                    }
                    isColorChecked = true
                }

                // Gray is last and does not set the flag, because no later button reads it. It is
                // checked only when all five colors before it are null or blank.
                iconModel.grayIcon.runBlockIfNotNullAndNotBlank { icon ->
                    ColorPickerButton(colorGray500, !isColorChecked) {
                        onSelectColor?.invoke(icon, iconModel.isRotatable ?: false)
                    }
                }
            }
        }
    }
}

/**
 * The function is inline, so the lambda can call composables and reassign isColorChecked in the
 * caller's scope.
 */
inline fun String?.runBlockIfNotNullAndNotBlank(block: (String) -> Unit) {
    // The isNullOrBlank contract smart-casts this to String inside the branch, so the block
    // receives a non-null value.
    if (!isNullOrBlank()) {
        block.invoke(this)
    }
}

@Composable
fun ColorPickerButton(
    color: Color,
    isChecked: Boolean = false,
    onClick: () -> Unit
) {
    // Inside the 48 dp square, the padding shrinks the visible circle. Zero content padding leaves
    // room for the 20 dp check icon.
    Button(
        onClick = onClick,
        modifier = Modifier
            .width(48.dp)
            .height(48.dp)
            .padding(dimenPaddingNormal),
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(color),
        contentPadding = PaddingValues(0.dp)
    ) {
        // The check is tinted with the card's background color, so it stands out against the
        // button's fill.
        if (isChecked) {
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = "Checked",
                modifier = Modifier.size(20.dp),
                tint = colorBackgroundRow
            )
        }
    }
}
