/*
 * Shows a full-screen Compose overlay with a radio group built from a string array; each subclass
 * supplies the title, the array and what a choice does. The current index is stored in the
 * controller's args bundle built by choiceArgs. onCreateView reads it back and clamps it to the
 * list. A pick calls onChosen first and then pops this controller; a tap on the dimmed backdrop
 * pops it without calling onChosen.
 */
package com.jalberix.wialon.presentation.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.presentation.compose.component.button.AppRadioButtonGroup
import com.jalberix.wialon.presentation.compose.ui.WialonTheme
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingLarge

/**
 * A dialog over the settings screen with one choice from a string array; picking one reports its
 * index to the target controller (kept as the listener, so the link survives recreation) and closes
 * the dialog, a tap outside just closes it.
 */
abstract class ChoiceDialogController(args: Bundle) : Controller(args) {

    /**
     * Resource ids for the title string and the options array, both read inside the composition.
     */
    protected abstract val titleRes: Int
    protected abstract val optionsRes: Int

    /**
     * Receives the chosen position in the options array, before the dialog is popped.
     */
    protected abstract fun onChosen(index: Int)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        // A bundle without the key gives 0, which selects the first option.
        val current = args.getInt(ARG_CURRENT)
        return ComposeView(container.context).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it ends
            // with this controller's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                WialonTheme {
                    // The dimmed box fills the screen and is clickable with no indication, so a
                    // tap on the backdrop closes the dialog.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black.copy(alpha = 0.4f))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) { router.popController(this@ChoiceDialogController) },
                        contentAlignment = Alignment.Center
                    ) {
                        val options = stringArrayResource(optionsRes).toList()
                        // For example, current 5 with a four-item array selects index 0, while
                        // current 2 selects index 2.
                        AppRadioButtonGroup(
                            title = stringResource(titleRes),
                            options = options,
                            // A stored choice outside the list opens the dialog on the first one.
                            selectedOption = if (current in options.indices) current else 0,
                            modifier = Modifier.padding(dimenPaddingLarge),
                            onOptionSelected = { index ->
                                onChosen(index)
                                router.popController(this@ChoiceDialogController)
                            }
                        )
                    }
                }
            }
        }
    }

    companion object {
        private const val ARG_CURRENT = "choice_dialog.current"

        /**
         * Builds the args expected by subclass constructors; only the current index is stored.
         */
        fun choiceArgs(current: Int): Bundle = Bundle().apply { putInt(ARG_CURRENT, current) }
    }
}
