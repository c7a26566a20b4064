/*
 * Keeps one shared composable lambda that draws AppRangeTextField with the decimal sample values
 * "0.0" and "1.0" and two change callbacks that ignore input.
 */
package com.jalberix.wialon.presentation.compose.component.textfield

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$AppRangeDoubleTextFieldKt` {
    /**
     * The lambda reads no changing state, so it is made untracked under a fixed key and cast to
     * the plain two-argument function type a composable slot takes.
     */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1884247479,
        false,
        @Composable {
            AppRangeTextField(
                title = "Title",
                firstLabel = "First Label",
                firstValue = "0.0",
                onFirstValueChange = {},
                secondLabel = "Second Label",
                secondValue = "1.0",
                onSecondValueChange = {}
            )
        }
    ) as Function2<Composer, Int, Unit>
}
