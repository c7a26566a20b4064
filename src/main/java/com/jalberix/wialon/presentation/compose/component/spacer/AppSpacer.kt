/*
 * Two fixed-size Compose spacers, one taking horizontal room and one taking vertical room.
 */
package com.jalberix.wialon.presentation.compose.component.spacer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Sets only the width, so the height comes from the parent's layout.
 */
@Composable
fun AppSpacerHorizontal(width: Dp) {
    Spacer(modifier = Modifier.width(width))
}

/**
 * Sets only the height, so the width comes from the parent's layout.
 */
@Composable
fun AppSpacerVertical(height: Dp) {
    Spacer(modifier = Modifier.height(height))
}
