/*
 * Takes any ContentVisibilityUiEvent and does nothing with it.
 */
package com.jalberix.wialon.presentation.main.visibility

val ContentVisibilityPreviewEventHandler: (ContentVisibilityUiEvent) -> Unit = {}
