/*
 * A no-argument click handler that sends UpdateContentVisibility through handleUiEvent each time
 * it is invoked.
 */
package com.jalberix.wialon.presentation.main.visibility

private class UpdateVisibilityClick(
    private val handleUiEvent: (ContentVisibilityUiEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        handleUiEvent(ContentVisibilityUiEvent.UpdateContentVisibility)
    }
}
