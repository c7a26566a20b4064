/*
 * Two form text fields. The general one wraps the material TextField with length limiting, an
 * error or clear trailing icon, and optional text lines below it. The form variant builds on the
 * general one, adding a character counter and holding errors back until the value has changed.
 * Both are stateless: value comes from the caller, and edits leave only through the change
 * callback.
 */
package com.jalberix.wialon.presentation.compose.component.textfield

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
    // A message alone is enough to mark an error. For example, isError=false with error="Required"
    // still makes hasError true.
    val hasError = isError || error != null
    Column(modifier = modifier.fillMaxWidth()) {
        // Edits that would make the text longer than maxLength are dropped, not cut. Pasting 12
        // characters into a field with maxLength 10 leaves the old value unchanged, and the
        // default Int.MAX_VALUE turns the check off.
        TextField(
            value = value,
            onValueChange = { if (it.length <= maxLength) onValueChange(it) },
            modifier = Modifier.fillMaxWidth(),
            readOnly = readOnly,
            label = { Text(label) },
            trailingIcon = when {
                // The error icon takes priority, so a field in error offers no clear button even
                // when showClearButton is set.
                hasError -> `ComposableSingletons$AppTextFieldKt`.lambda_1 as @Composable () -> Unit
                showClearButton && !readOnly && value.isNotEmpty() -> {
                    {
                        // Clearing bypasses the maxLength check and reuses the clear icon content
                        // of the search field.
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
        // A bare isError flag only colours the field; a line of text appears only when a message
        // is passed.
        error?.let {
            Text(
                text = it,
                modifier = Modifier.padding(horizontal = dimenPaddingLarge),
                style = WialonTypography.caption2,
                color = ColorTextCritical
            )
        }
        // The helper line is drawn even when helperText is empty, so it still takes up space, and
        // it turns critical while the field is in error.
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

/**
 * The text field of an edit form with a character counter. It is editable only while
 * isValuePermitted. errorText shows under the field once the value was changed and is in error,
 * so an untouched value is not flagged; the counter "length/maxCharacterCount" turns critical when
 * the value is incorrect. Input is not cut at maxCharacterCount: the caller judges the length.
 */
@Composable
fun AppTextField(
    label: String,
    value: String,
    isValuePermitted: Boolean,
    isError: Boolean,
    errorText: String,
    isIncorrect: Boolean,
    isValueWasChanged: Boolean,
    maxCharacterCount: Int,
    onValueChanged: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // showError drives both the field's error state and its message. An empty errorText still
    // marks the field but adds no line under it.
    val showError = isError && isValueWasChanged
    Column(modifier = modifier.fillMaxWidth()) {
        // No maxLength is passed here, so typing past maxCharacterCount goes through to
        // onValueChanged. Read-only follows isValuePermitted, which also keeps any clear button
        // away.
        AppTextField(
            label = label,
            value = value,
            onValueChange = onValueChanged,
            readOnly = !isValuePermitted,
            isError = showError,
            error = if (showError && errorText.isNotEmpty()) errorText else null
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = dimenPaddingLarge),
            horizontalArrangement = Arrangement.End
        ) {
            // For example, "abcde" with maxCharacterCount 4 shows "5/4". The colour depends on
            // isIncorrect, not isError, so the counter can turn critical while the field shows no
            // error.
            Text(
                text = "${value.length}/$maxCharacterCount",
                style = WialonTypography.caption2,
                color = if (isIncorrect && isValueWasChanged) ColorTextCritical else ColorTextSecondary
            )
        }
    }
}
