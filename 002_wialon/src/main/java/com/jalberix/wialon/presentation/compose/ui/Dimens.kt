package com.jalberix.wialon.presentation.compose.ui

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

val DimenCornerSize = 2.dp
val DimenElevation = 3.dp
val DimenAppBarElevation = 4.dp

/**
 * The sp units scale with the user's font size setting, unlike the dp values.
 */
val DimenTextExtraSmall = 12.sp
val DimenTextSmall = 14.sp
val DimenTextNormal = 16.sp

val DimenPaddingExtraSmall = 4.dp
val DimenPadding7Dp = 7.dp
val DimenPadding12Dp = 12.dp
/**
 * This equals DimenPaddingExtraSmall at 4dp, so the two names are interchangeable today.
 */
val DimenPaddingSmall = 4.dp
val DimenPaddingNormal = 8.dp
val DimenPaddingLarge = 16.dp
val DimenPaddingExtraLarge = 24.dp

val DimenSpaceExtraSmall = 4.dp
val DimenSpaceSmall = 8.dp
val DimenSpaceLarge = 16.dp
val DimenSpaceExtraLarge = 24.dp
/**
 * This is 8dp, the same as DimenSpaceSmall.
 */
val DimenSpaceNormal = 8.dp

val DimenDividerHeight = 1.dp

val DimenRowHeightNormal = 56.dp

val DimenDefaultIconCellHeight = 48.dp
val DimenDefaultIconImageSize = 45.dp
/**
 * This follows DimenCornerSize, so both change together.
 */
val DimenButtonCornerSize = DimenCornerSize
val DimenItemInListHeight = 56.dp
