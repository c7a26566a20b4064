/*
 * Calls onSelectModeClick on every checked change and ignores the new isChecked value.
 */
package com.jalberix.wialon.presentation.main.visibility

private class SelectModeCheckedChange(
    private val onSelectModeClick: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        onSelectModeClick()
    }
}
