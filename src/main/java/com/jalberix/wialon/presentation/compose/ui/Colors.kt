/*
 * Defines a raw gray and accent palette, then builds semantic roles (background, text, icon,
 * border, surface) on top of it by aliasing. Many roles chain through other roles, so changing one
 * base value recolors every role that depends on it.
 */
package com.jalberix.wialon.presentation.compose.ui

import androidx.compose.ui.graphics.Color

val ColorGray100 = Color(0xFFF6F7F9)
val ColorGray200 = Color(0xFFEDEEF2)
val ColorGray300 = Color(0xFFE2E4E9)
val ColorGray400 = Color(0xFFB7BDC8)
val colorGray500 = Color(0xFF9AA3B1)
val ColorGray600 = Color(0xFF6C788E)

val colorRed700 = Color(0xFFD43535)
val colorPurple700 = Color(0xFF532EAD)
val colorBlue700 = Color(0xFF1978D6)
val colorGreen700 = Color(0xFF3A923E)
val colorYellow700 = Color(0xFFFF9A05)

/**
 * toInt() selects the Int overload of Color, and the literal's ARGB bits carry over unchanged.
 */
val colorPrimary = Color(0xFF4285F4.toInt())
val ColorPrimaryDark = Color(0xFF0E61EB.toInt())
val ColorSuccess = Color(0xFF4DB251)
val ColorCritical = Color(0xFFF44639)
/**
 * colorTextDisabled and colorIconDisabled chain to this, so all disabled states share gray 400.
 */
val ColorDisabled = ColorGray400

/**
 * The aliases below read earlier vals, and top-level properties in one file initialize in textual
 * order, so each alias must stay below its source.
 */
val colorBackgroundApp = ColorGray100
val colorBackgroundAppBar = colorPrimary
val colorBackgroundRow = Color.White
val colorTextDefault = Color(0xFF0A2148)
/**
 * Primary text tracks the app bar color, not colorPrimary directly; recoloring the app bar
 * recolors primary text.
 */
val ColorTextPrimary = colorBackgroundAppBar
val colorTextOnPrimary = Color.White
val ColorTextSecondary = ColorGray600
val colorTextDisabled = ColorDisabled
val ColorTextSuccess = ColorSuccess
val ColorTextCritical = ColorCritical
val colorIconDefault = colorGray500
val colorIconOnPrimary = Color.White
val colorIconOnPrimaryDisabled = Color(0x80FFFFFF)
/**
 * Secondary, success and critical icons follow their matching text roles, which keeps icon and
 * text colors paired.
 */
val ColorIconSecondary = ColorTextSecondary
val colorIconDisabled = colorTextDisabled
val ColorIconSuccess = ColorTextSuccess
val ColorIconCritical = ColorTextCritical
val colorBorder = ColorGray300

val colorButtonDisabled = ColorGray200
val ColorActionDisabled = colorButtonDisabled
val colorTextFieldPlaceholder = colorIconDefault
val ColorSurfaceNeutral = colorBackgroundApp
/**
 * Pressed surfaces resolve through ColorActionDisabled and colorButtonDisabled to gray 200.
 */
val ColorSurfacePressed = ColorActionDisabled
