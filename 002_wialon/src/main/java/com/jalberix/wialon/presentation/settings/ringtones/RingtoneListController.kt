package com.jalberix.wialon.presentation.settings.ringtones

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
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.compose.component.button.AppRadioButtonGroup
import com.jalberix.wialon.presentation.compose.ui.WialonTheme
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingLarge

/**
 * A dialog over the settings screen with the notification sounds (R.array.ringtone_list);
 * picking one reports its index to the listener and closes the dialog, a tap outside just closes
 * it.
 */
class RingtoneListController(args: Bundle) : Controller(args) {

    interface RingtoneListListener {
        fun onRingtoneSelected(ringtoneId: Int)
    }

    /**
     * The listener is kept as the target controller, so the link survives recreation.
     */
    constructor(currentRingtoneId: Int, listener: Controller) : this(Bundle().apply {
        putInt(ARG_CURRENT_RINGTONE, currentRingtoneId)
    }) {
        targetController = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val currentRingtoneId = args.getInt(ARG_CURRENT_RINGTONE)
        return ComposeView(container.context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                WialonTheme {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black.copy(alpha = 0.4f))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) { router.popController(this@RingtoneListController) },
                        contentAlignment = Alignment.Center
                    ) {
                        val ringtones = stringArrayResource(R.array.ringtone_list).toList()
                        AppRadioButtonGroup(
                            title = stringResource(R.string.settings_ringtone),
                            options = ringtones,
                            // A stored sound outside the list opens the dialog on the first one.
                            selectedOption = if (currentRingtoneId in ringtones.indices) currentRingtoneId else 0,
                            modifier = Modifier.padding(dimenPaddingLarge),
                            onOptionSelected = { index ->
                                (targetController as? RingtoneListListener)?.onRingtoneSelected(index)
                                router.popController(this@RingtoneListController)
                            }
                        )
                    }
                }
            }
        }
    }

    companion object {
        private const val ARG_CURRENT_RINGTONE = "ringtone_list.current_ringtone"
    }
}
