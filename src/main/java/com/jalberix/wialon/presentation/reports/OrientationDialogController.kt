/*
 * Shows a dialog-style screen where the user picks landscape or portrait, with the current
 * orientation preselected in the radio group. The chosen value lives in the args Bundle, so
 * Conductor's Bundle constructor restores it. Pressing OK reports the checked orientation to the
 * listener stored as target controller, then pops. The dismiss button and a tap on the dialog
 * window pop without any callback.
 */
package com.jalberix.wialon.presentation.reports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerReportsChangeOrientationBinding

/**
 * T must be a Controller implementing TypeListener so it can be stored as targetController and
 * receive the picked orientation.
 */
class OrientationDialogController<T> : Controller
        where T : Controller, T : OrientationDialogController.TypeListener {
    private lateinit var binding: ControllerReportsChangeOrientationBinding
    private lateinit var radioGroup: RadioGroup
    private var selectedType = Orientation.LANDSCAPE

    /**
     * A constructor intended to be invoked by Conductor only. Any arguments a controller needs
     * should be retrieved from the args Bundle.
     */
    constructor(args: Bundle) : super(args) {
        // A missing key falls back to LANDSCAPE; a stored name that is not a constant makes
        // valueOf throw.
        selectedType = Orientation.valueOf(args.getString(KEY_SELECTED_TYPE) ?: Orientation.LANDSCAPE.name)
    }

    constructor(selectedType: Orientation, listener: T) : super() {
        this.selectedType = selectedType
        args.putString(KEY_SELECTED_TYPE, selectedType.name)
        // The listener is kept as targetController and read back with a safe cast, so a target
        // that is not a TypeListener simply gets no callback.
        targetController = listener
    }

    companion object {
        private const val KEY_SELECTED_TYPE = "selectedType"

        enum class Orientation(val value: String) {
            LANDSCAPE("landscape"),
            PORTRAIT("portrait"),
        }
    }

    interface TypeListener {
        fun typeChanged(currentType: Orientation)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerReportsChangeOrientationBinding.inflate(inflater, container, false)
        when (selectedType) {
            Orientation.LANDSCAPE -> binding.radioGroup.check(R.id.type_landscape)
            Orientation.PORTRAIT -> binding.radioGroup.check(R.id.type_portrait)
        }

        binding.btnOk.setOnClickListener {
            // If no radio button is checked the id matches neither branch, so no callback is sent,
            // but the dialog still closes.
            when (binding.radioGroup.checkedRadioButtonId) {
                R.id.type_landscape -> (targetController as? TypeListener)?.typeChanged(Orientation.LANDSCAPE)
                R.id.type_portrait -> (targetController as? TypeListener)?.typeChanged(Orientation.PORTRAIT)
            }
            router.popController(this)
        }

        binding.btnDismiss.setOnClickListener { router.popController(this) }
        binding.dialogWindow.setOnClickListener { router.popController(this) }

        radioGroup = binding.radioGroup
        return binding.root
    }
}
