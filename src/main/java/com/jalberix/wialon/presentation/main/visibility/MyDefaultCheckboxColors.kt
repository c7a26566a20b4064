/*
 * Supplies Material checkbox colours from eleven fixed values. For every draw the checkbox asks
 * for a checkmark, box and border colour. Each method picks one constructor value from the enabled
 * flag and the toggle state, and wraps it in remembered state. A change of state swaps the colour
 * at once, with no animation.
 */
package com.jalberix.wialon.presentation.main.visibility

import androidx.compose.material.CheckboxColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState

/**
 * Checkbox colours with the same eleven slots as Material's default checkbox colours: checkmark,
 * box and border colours for the checked, unchecked, disabled and disabled indeterminate states.
 */
@Immutable
class MyDefaultCheckboxColors(
    private val checkedCheckmarkColor: Color,
    private val uncheckedCheckmarkColor: Color,
    private val checkedBoxColor: Color,
    private val uncheckedBoxColor: Color,
    private val disabledCheckedBoxColor: Color,
    private val disabledUncheckedBoxColor: Color,
    private val disabledIndeterminateBoxColor: Color,
    private val checkedBorderColor: Color,
    private val uncheckedBorderColor: Color,
    private val disabledBorderColor: Color,
    private val disabledIndeterminateBorderColor: Color
) : CheckboxColors {

    @Composable
    override fun checkmarkColor(state: ToggleableState): State<Color> {
        // The checkmark ignores enabled: any state but Off, Indeterminate included, takes the
        // checked colour.
        val target = if (state == ToggleableState.Off) uncheckedCheckmarkColor else checkedCheckmarkColor
        // rememberUpdatedState keeps one State across recompositions and writes each new target
        // into it, so readers see the current pick.
        return rememberUpdatedState(target)
    }

    @Composable
    override fun boxColor(enabled: Boolean, state: ToggleableState): State<Color> {
        val target = if (enabled) {
            when (state) {
                // While enabled, Indeterminate shares the checked box colour; only the disabled
                // branch tells all three states apart.
                ToggleableState.On, ToggleableState.Indeterminate -> checkedBoxColor
                ToggleableState.Off -> uncheckedBoxColor
            }
        } else {
            when (state) {
                ToggleableState.On -> disabledCheckedBoxColor
                ToggleableState.Indeterminate -> disabledIndeterminateBoxColor
                ToggleableState.Off -> disabledUncheckedBoxColor
            }
        }
        return rememberUpdatedState(target)
    }

    @Composable
    override fun borderColor(enabled: Boolean, state: ToggleableState): State<Color> {
        val target = if (enabled) {
            when (state) {
                ToggleableState.On, ToggleableState.Indeterminate -> checkedBorderColor
                ToggleableState.Off -> uncheckedBorderColor
            }
        } else {
            when (state) {
                ToggleableState.Indeterminate -> disabledIndeterminateBorderColor
                // Disabled On and Off share one border colour; only disabled Indeterminate has its
                // own.
                ToggleableState.On, ToggleableState.Off -> disabledBorderColor
            }
        }
        return rememberUpdatedState(target)
    }
}
