/*
 * Supplies the screen-timeout title and options to the choice dialog. The picked index goes to the
 * target controller only if it implements the listener interface; otherwise the choice is dropped.
 */
package com.jalberix.wialon.presentation.settings.activescreensettings

import android.os.Bundle
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.settings.ChoiceDialogController

/**
 * The screen timeout modes (R.array.active_screen_modes) to choose from.
 */
class ActiveScreenSettingsController(args: Bundle) : ChoiceDialogController(args) {

    interface ActiveScreenSettingsListener {
        fun onActiveScreenSettingSelected(settingId: Int)
    }

    /**
     * Packs the current mode into args and makes the given controller the target.
     */
    constructor(currentMode: Int, listener: Controller) : this(choiceArgs(currentMode)) {
        targetController = listener
    }

    override val titleRes get() = R.string.settings_active_screen
    override val optionsRes get() = R.array.active_screen_modes

    override fun onChosen(index: Int) {
        (targetController as? ActiveScreenSettingsListener)?.onActiveScreenSettingSelected(index)
    }
}
