/*
 * A choice dialog over R.array.ringtone_list that reports the picked position to the target
 * controller.
 */
package com.jalberix.wialon.presentation.settings.ringtones

import android.os.Bundle
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.settings.ChoiceDialogController

/**
 * The notification sounds (R.array.ringtone_list) to choose from.
 */
class RingtoneListController(args: Bundle) : ChoiceDialogController(args) {

    interface RingtoneListListener {
        fun onRingtoneSelected(ringtoneId: Int)
    }

    /**
     * The listener becomes targetController; a target that does not implement RingtoneListListener
     * gets nothing.
     */
    constructor(currentRingtoneId: Int, listener: Controller) : this(choiceArgs(currentRingtoneId)) {
        targetController = listener
    }

    override val titleRes get() = R.string.settings_ringtone
    override val optionsRes get() = R.array.ringtone_list

    /**
     * The chosen position in the array is passed on as the ringtone id.
     */
    override fun onChosen(index: Int) {
        (targetController as? RingtoneListListener)?.onRingtoneSelected(index)
    }
}
