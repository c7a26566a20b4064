package com.jalberix.wialon.presentation.compose.ui

import androidx.compose.ui.graphics.Color

/**
 * Gray steps run light to dark; several semantic colors below alias these, so editing one shade
 * also changes every alias built on it.
 */
val ColorGray100 = Color(0xFFF6F7F9)
val ColorGray200 = Color(0xFFEDEEF2)
val ColorGray300 = Color(0xFFE2E4E9)
val ColorGray400 = Color(0xFFB7BDC8)
val ColorGray500 = Color(0xFF9AA3B1)
val ColorGray600 = Color(0xFF6C788E)

val ColorRed700 = Color(0xFFD43535)
val ColorPurple700 = Color(0xFF532EAD)
val ColorBlue700 = Color(0xFF1978D6)
val ColorGreen700 = Color(0xFF3A923E)
val ColorYellow700 = Color(0xFFFF9A05)

/**
 * The literal exceeds Int range and is a Long; toInt() selects the Int constructor, which gives
 * the same opaque ARGB color.
 */
val ColorPrimary = Color(0xFF4285F4.toInt())
val ColorPrimaryDark = Color(0xFF0E61EB.toInt())
val ColorSuccess = Color(0xFF4DB251)
val ColorCritical = Color(0xFFF44639)
/**
 * ColorTextDisabled and ColorIconDisabled chain to this, so all disabled states share gray 400.
 */
val ColorDisabled = ColorGray400

val ColorBackgroundApp = ColorGray100
val ColorBackgroundAppBar = ColorPrimary
val ColorBackgroundRow = Color.White
val ColorTextDefault = Color(0xFF0A2148)
/**
 * Primary text tracks the app bar color, not ColorPrimary directly; recoloring the app bar
 * recolors primary text.
 */
val ColorTextPrimary = ColorBackgroundAppBar
val ColorTextOnPrimary = Color.White
val ColorTextSecondary = ColorGray600
val ColorTextDisabled = ColorDisabled
val ColorTextSuccess = ColorSuccess
val ColorTextCritical = ColorCritical
val ColorIconDefault = ColorGray500
val ColorIconOnPrimary = Color.White
/**
 * Alpha 0x80 is 128/255, about 50% opaque white.
 */
val ColorIconOnPrimaryDisabled = Color(0x80FFFFFF)
val ColorIconSecondary = ColorTextSecondary
val ColorIconDisabled = ColorTextDisabled
val ColorIconSuccess = ColorTextSuccess
val ColorIconCritical = ColorTextCritical
val ColorBorder = ColorGray300

val ColorButtonDisabled = ColorGray200
val ColorActionDisabled = ColorButtonDisabled
val ColorTextFieldPlaceholder = ColorIconDefault
val ColorSurfaceNeutral = ColorBackgroundApp
/**
 * Pressed surfaces reuse the disabled-button gray 200.
 */
val ColorSurfacePressed = ColorActionDisabled
