/*
 * Holds two shared composable lambdas: an error icon drawn from a vector drawable with the default
 * icon tint, and an AppTextField given sample values that turn on every optional setting. Both are
 * created once under fixed keys and reused across compositions.
 */
package com.jalberix.wialon.presentation.compose.component.textfield

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.jalberix.wialon.presentation.R
import com.jalberix.wialon.presentation.compose.ui.colorIconDefault

object `ComposableSingletons$AppTextFieldKt` {
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -366952232,
        false,
        @Composable {
            // vectorResource loads R.drawable.ic_error while composing, and the empty description
            // leaves the icon unlabelled for accessibility.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_error),
                contentDescription = "",
                tint = colorIconDefault
            )
        }
    ) as Function2<Composer, Int, Unit>

    @Suppress("UNCHECKED_CAST")
    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -241987787,
        false,
        @Composable {
            // Read-only with an error message, a clear button, single-line input and a
            // 50-character limit sets each option in one place; the no-op callback discards any
            // change.
            AppTextField(
                label = "Label",
                value = "Value",
                onValueChange = {},
                readOnly = true,
                error = "Message",
                showClearButton = true,
                singleLine = true,
                maxLength = 50
            )
        }
    ) as Function2<Composer, Int, Unit>
}
