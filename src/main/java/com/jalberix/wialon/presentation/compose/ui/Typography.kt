/*
 * Shared Compose text styles built from this package's colour and size constants. The disabled
 * subheading is the normal one with only the colour changed.
 */
package com.jalberix.wialon.presentation.compose.ui

import androidx.compose.ui.text.TextStyle

/**
 * Text styles of the app's Compose screens: subheading1 for row titles (with a disabled variant),
 * caption2 for the secondary line under them.
 */
object WialonTypography {
    val subheading1 = TextStyle(color = colorTextDefault, fontSize = dimenTextNormal)
    val subheading1Disabled = subheading1.copy(color = colorTextDisabled)
    val caption2 = TextStyle(color = ColorTextSecondary, fontSize = dimenTextSmall)
}
