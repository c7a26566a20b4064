/*
 * Pairs a tab's label with the composable screen it shows.
 */
package com.jalberix.wialon.presentation.notifications.flow.unitselection

import androidx.compose.runtime.Composable

data class UnitSelectionTab(
    val text: String,
    val screen: @Composable () -> Unit
)
