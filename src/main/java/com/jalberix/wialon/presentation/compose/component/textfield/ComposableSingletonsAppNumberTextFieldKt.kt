/*
 * Keeps one shared composable lambda that shows AppNumberTextField with fixed sample text and a
 * callback that ignores edits, so one instance is reused rather than rebuilt on each composition.
 */
package com.jalberix.wialon.presentation.compose.component.textfield

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$AppNumberTextFieldKt` {
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1208388231,
        false,
        @Composable {
            AppNumberTextField(
                title = "Title",
                label = "Label",
                number = "0",
                onValueChange = {}
            )
        }
    ) as Function2<Composer, Int, Unit>
}
