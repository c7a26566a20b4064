/*
 * Wraps navigateBack as a no-argument function that forwards every call to it.
 */
package com.jalberix.wialon.presentation.main.visibility

private class NavigateBackClick(val navigateBack: () -> Unit) : () -> Unit {
    override fun invoke() {
        navigateBack()
    }
}
