/*
 * Provides a no-op click callback for button previews.
 */
package com.jalberix.wialon.presentation.compose.component.button

private object AppSelectionButtonPreviewOnClick : () -> Unit {
    override fun invoke() = Unit
}
