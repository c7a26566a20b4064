/*
 * Holds four shared composable lambdas for searching: a placeholder text, a search icon, a close
 * icon and a whole AppSearchTextField with an empty value. Each is built once under a fixed key
 * and left untracked because none reads changing state. Each is then cast to the two-argument
 * function type that composable slots take. The placeholder and both icons take their colour and
 * text size from shared theme values, so a theme change reaches all of them.
 */
package com.jalberix.wialon.presentation.compose.component.textfield

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.jalberix.wialon.presentation.R
import com.jalberix.wialon.presentation.compose.ui.colorIconDefault
import com.jalberix.wialon.presentation.compose.ui.colorTextFieldPlaceholder
import com.jalberix.wialon.presentation.compose.ui.dimenTextNormal

object `ComposableSingletons$AppSearchTextFieldKt` {
    // Search hint placeholder
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -2037964205,
        false,
        @Composable {
            // The hint is read from string resources while composing, so it follows the device
            // language.
            Text(
                text = stringResource(id = R.string.hint_search),
                color = colorTextFieldPlaceholder,
                fontSize = dimenTextNormal
            )
        }
    ) as Function2<Composer, Int, Unit>

    @Suppress("UNCHECKED_CAST")
    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1864004146,
        false,
        @Composable {
            // An empty contentDescription leaves the icon with no label for accessibility
            // services.
            Icon(
                imageVector = Icons.Filled.Search,
                contentDescription = "",
                tint = colorIconDefault
            )
        }
    ) as Function2<Composer, Int, Unit>

    @Suppress("UNCHECKED_CAST")
    internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1917686150,
        false,
        @Composable {
            // The close icon uses the same default tint as the search icon, so the two look alike.
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = "",
                tint = colorIconDefault
            )
        }
    ) as Function2<Composer, Int, Unit>

    @Suppress("UNCHECKED_CAST")
    internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1099675333,
        false,
        @Composable {
            // The value is fixed at empty and onValueChange drops input, so nothing here ever
            // updates the text.
            AppSearchTextField(value = "", onValueChange = {})
        }
    ) as Function2<Composer, Int, Unit>
}
