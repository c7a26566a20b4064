/*
 * Conductor controller whose only work is inflating a fixed layout, with attachToRoot false
 * because Conductor adds the returned view to the container itself.
 */
package com.jalberix.wialon.presentation.main.units.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bluelinelabs.conductor.Controller

class TimelineController : Controller() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        // Layout resource id
        return inflater.inflate(2131492969, container, false)
    }
}
