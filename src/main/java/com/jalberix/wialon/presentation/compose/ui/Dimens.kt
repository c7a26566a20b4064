/*
 * Holds spacing, text size, elevation and height constants as dp and sp values for Compose
 * layouts. Several names share a value, such as small and extra-small padding, which are both
 * 4.dp.
 */
package com.jalberix.wialon.presentation.compose.ui

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

val DimenCornerSize = 2.dp
val dimenElevation = 3.dp
val DimenAppBarElevation = 4.dp

val DimenTextExtraSmall = 12.sp
val dimenTextSmall = 14.sp
val dimenTextNormal = 16.sp

val DimenPaddingExtraSmall = 4.dp
val dimenPadding7Dp = 7.dp
val dimenPadding12Dp = 12.dp
val DimenPaddingSmall = 4.dp
val dimenPaddingNormal = 8.dp
val dimenPaddingLarge = 16.dp
val DimenPaddingExtraLarge = 24.dp

val dimenSpaceExtraSmall = 4.dp
val DimenSpaceSmall = 8.dp
val dimenSpaceLarge = 16.dp
val DimenSpaceExtraLarge = 24.dp
val DimenSpaceNormal = 8.dp

val dimenDividerHeight = 1.dp

val dimenRowHeightNormal = 56.dp

val DimenDefaultIconCellHeight = 48.dp
val DimenDefaultIconImageSize = 45.dp
/**
 * Button corners alias DimenCornerSize, so changing that value changes both.
 */
val dimenButtonCornerSize = DimenCornerSize
val DimenItemInListHeight = 56.dp
