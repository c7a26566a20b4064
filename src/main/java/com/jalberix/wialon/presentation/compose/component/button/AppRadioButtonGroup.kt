/*
 * Draws a titled, background-coloured list of single-choice rows, one per option string, and
 * reports the clicked row's index back through onOptionSelected. The shown selection is kept in
 * local remembered state, seeded once from selectedOption. Each row's click handler updates that
 * state and then calls the callback.
 */
package com.jalberix.wialon.presentation.compose.component.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.jalberix.wialon.presentation.compose.component.spacer.AppSpacerHorizontal
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundRow
import com.jalberix.wialon.presentation.compose.ui.dimenPadding7Dp
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingLarge
import com.jalberix.wialon.presentation.compose.ui.dimenRowHeightNormal
import com.jalberix.wialon.presentation.compose.ui.dimenSpaceLarge
import com.jalberix.wialon.presentation.compose.ui.WialonTypography

@Composable
fun AppRadioButtonGroup(
    title: String,
    options: List<String>,
    selectedOption: Int,
    modifier: Modifier = Modifier,
    onOptionSelected: (Int) -> Unit
) {
    // Stores the option text rather than its index, seeded from options[selectedOption].
    // selectedOption must therefore be a valid index: an empty list or an out-of-range value
    // throws here. Because remember has no key, later changes to selectedOption or options do not
    // reset this state.
    val (selected, setSelected) = remember { mutableStateOf(options[selectedOption]) }

    Column(
        modifier = modifier.background(colorBackgroundRow),
    ) {
        Text(
            text = title,
            modifier = Modifier
                .padding(start = dimenPaddingLarge, top = dimenPadding7Dp, end = dimenPaddingLarge),
            style = WialonTypography.subheading1,
        )

        // selectableGroup marks the rows as one radio group for accessibility services.
        Column(
            modifier = Modifier
                .selectableGroup(),
        ) {
            // Selection is matched by string equality. If two options share the same text,
            // clicking either one marks both as selected, while the callback still receives the
            // index of the row that was clicked.
            options.forEachIndexed { index, option ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimenRowHeightNormal)
                        .selectable(
                            selected = (option == selected),
                            onClick = {
                                setSelected(option)
                                onOptionSelected(index)
                            },
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    AppSpacerHorizontal(width = dimenSpaceLarge)

                    // onClick is null, so the radio button itself is not clickable. The enclosing
                    // Row's selectable modifier receives every tap, which makes the whole row the
                    // touch target.
                    RadioButton(
                        selected = (option == selected),
                        onClick = null
                    )

                    AppSpacerHorizontal(width = dimenSpaceLarge)

                    Text(
                        text = option,
                        style = WialonTypography.subheading1,
                    )
                }
            }
        }
    }
}

@Composable
@Preview(showBackground = true)
fun AppRadioButtonGroupPreview() {
    AppRadioButtonGroup(
        title = "Title",
        options = listOf("Option 1", "Option 2"),
        selectedOption = 0,
        onOptionSelected = {}
    )
}
