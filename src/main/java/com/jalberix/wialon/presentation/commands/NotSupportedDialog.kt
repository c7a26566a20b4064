/*
 * Shows a Conductor dialog whose text is the not-available prefix followed by the unit names
 * joined with commas. The names are kept in args, so a recreated dialog shows the same list. Both
 * the OK button and the dialog's outer view pop this controller from its router.
 */
package com.jalberix.wialon.presentation.commands

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerNotSupportedBinding
import com.jalberix.wialon.domain.entities.AppUnit

/**
 * Dialog listing the selected units that lack a command; OK or a tap outside closes it.
 */
class NotSupportedDialog : Controller {

    private lateinit var binding: ControllerNotSupportedBinding
    /**
     * Filled by either constructor before onCreateView reads it; an empty list shows only the
     * prefix.
     */
    private var unitNames: List<String> = emptyList()

    /**
     * A constructor intended to be invoked by Conductor only
     */
    constructor(args: Bundle) : super(args) {
        // A missing key gives an empty list rather than null.
        unitNames = args.getStringArrayList(KEY_UNIT_NAMES).orEmpty()
    }

    constructor(notSupportedUnits: List<AppUnit>) : super() {
        unitNames = notSupportedUnits.map { it.name }
        // Only the names are shown, so only they are kept for recreation.
        args.putStringArrayList(KEY_UNIT_NAMES, ArrayList(unitNames))
    }

    companion object {
        private const val KEY_UNIT_NAMES = "unitNames"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerNotSupportedBinding.inflate(inflater, container, false)
        // For example, the names Truck 1 and Truck 2 give the prefix followed by "Truck 1, Truck
        // 2"; without resources, the prefix is empty.
        binding.unitsTextView.text = (resources?.getString(R.string.not_available_for) ?: "") +
                unitNames.joinToString(", ")
        binding.btnOk.setOnClickListener { router.popController(this) }
        binding.dialogWindow.setOnClickListener { router.popController(this) }
        return binding.root
    }
}
