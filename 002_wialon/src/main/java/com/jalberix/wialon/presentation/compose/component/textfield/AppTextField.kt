package com.jalberix.wialon.presentation.compose.component.textfield

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jalberix.wialon.presentation.compose.ui.ColorTextCritical
import com.jalberix.wialon.presentation.compose.ui.ColorTextSecondary
import com.jalberix.wialon.presentation.compose.ui.WialonTypography
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundRow
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingLarge

/**
 * A labelled text field. Input longer than maxLength is refused. isError or an error message marks
 * the field and shows the error icon; the message and, while helperTextVisible, the helper text
 * show under the field. The clear button empties an editable, non-empty field.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun AppTextField(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit = {},
    readOnly: Boolean = false,
    isError: Boolean = false,
    error: String? = null,
    helperText: String = "",
    helperTextVisible: Boolean = false,
    showClearButton: Boolean = false,
    singleLine: Boolean = true,
    maxLength: Int = Int.MAX_VALUE
) {
    val hasError = isError || error != null
    Column(modifier = modifier.fillMaxWidth()) {
        TextField(
            value = value,
            onValueChange = { if (it.length <= maxLength) onValueChange(it) },
            modifier = Modifier.fillMaxWidth(),
            readOnly = readOnly,
            label = { Text(label) },
            trailingIcon = when {
                hasError -> `ComposableSingletons$AppTextFieldKt`.lambda_1 as @Composable () -> Unit
                showClearButton && !readOnly && value.isNotEmpty() -> {
                    {
                        IconButton(
                            onClick = { onValueChange("") },
                            content = `ComposableSingletons$AppSearchTextFieldKt`.lambda_3 as @Composable () -> Unit
                        )
                    }
                }
                else -> null
            },
            isError = hasError,
            singleLine = singleLine,
            colors = TextFieldDefaults.textFieldColors(backgroundColor = colorBackgroundRow)
        )
        error?.let {
            Text(
                text = it,
                modifier = Modifier.padding(horizontal = dimenPaddingLarge),
                style = WialonTypography.caption2,
                color = ColorTextCritical
            )
        }
        if (helperTextVisible) {
            Text(
                text = helperText,
                modifier = Modifier.padding(horizontal = dimenPaddingLarge),
                style = WialonTypography.caption2,
                color = if (hasError) ColorTextCritical else ColorTextSecondary
            )
        }
    }
}
