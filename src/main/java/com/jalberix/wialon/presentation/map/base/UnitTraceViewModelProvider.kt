/*
 * Fetches the unit trace view model on each call by casting the controller's activity to
 * MainActivity; any other activity type throws ClassCastException.
 */
package com.jalberix.wialon.presentation.map.base

import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.map.base.unittrace.UnitTraceViewModel

class UnitTraceViewModelProvider(private val controller: BaseMapController) : () -> UnitTraceViewModel {
    override fun invoke(): UnitTraceViewModel =
            (controller.activity as MainActivity).unitTraceViewModel
}
