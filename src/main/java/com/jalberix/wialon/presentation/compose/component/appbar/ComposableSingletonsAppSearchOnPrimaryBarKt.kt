/*
 * Supplies three shared composable lambdas for a search bar. One is a placeholder text taken from
 * a string resource, drawn with the theme's placeholder color and normal text size. The other two
 * are a search icon and a close icon, both tinted with the default icon color. Each lambda is held
 * in a JVM field of one object, so readers reuse the same instance.
 */
package com.jalberix.wialon.presentation.compose.component.appbar

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.jalberix.wialon.presentation.R
import com.jalberix.wialon.presentation.compose.ui.colorIconDefault
import com.jalberix.wialon.presentation.compose.ui.colorTextFieldPlaceholder
import com.jalberix.wialon.presentation.compose.ui.dimenTextNormal

object `ComposableSingletons$AppSearchOnPrimaryBarKt` {
        /**
         * The placeholder text is resolved with stringResource while composing, so it follows the
         * active resource configuration.
         */
        @JvmField
        var lambda_1: @Composable () -> Unit = {
            Text(
                text = stringResource(R.string.text_field_placeholder_search),
                color = colorTextFieldPlaceholder,
                fontSize = dimenTextNormal
            )
        }
        /**
         * Filled search glyph in the default icon tint.
         */
        @JvmField
        var lambda_2: @Composable () -> Unit = {
            Icon(imageVector = Icons.Filled.Search,
                contentDescription = "",
                tint = colorIconDefault)
        }
        /**
         * Differs from lambda_2 only in the image vector.
         */
        @JvmField
        var lambda_3: @Composable () -> Unit = {
            Icon(imageVector = Icons.Filled.Close,
                contentDescription = "",
                tint = colorIconDefault)
        }
    }
