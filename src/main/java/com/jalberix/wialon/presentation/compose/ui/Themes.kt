/*
 * Wraps MaterialTheme in a light palette in which primary and secondary both use colorPrimary and
 * error uses ColorCritical, while the other colors keep the lightColors defaults.
 */
package com.jalberix.wialon.presentation.compose.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

private val WialonColorPalette = lightColors(
    primary = colorPrimary,
    secondary = colorPrimary,
    error = ColorCritical
)

@Composable
fun WialonTheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colors = WialonColorPalette,
        content = content
    )
}
