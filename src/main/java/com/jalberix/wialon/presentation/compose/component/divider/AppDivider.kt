/*
 * Draws a Material Divider in the app's border color and at the app's divider height, taking the
 * caller's modifier.
 */
package com.jalberix.wialon.presentation.compose.component.divider

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jalberix.wialon.presentation.compose.ui.colorBorder
import com.jalberix.wialon.presentation.compose.ui.dimenDividerHeight

/**
 * A full-width line in the border color, the same as the dividers drawn under list rows.
 */
@Composable
fun AppDivider(modifier: Modifier = Modifier) {
    // The thickness comes from dimenDividerHeight, so changing that value changes every divider
    // drawn with this function.
    Divider(modifier = modifier, color = colorBorder, thickness = dimenDividerHeight)
}
