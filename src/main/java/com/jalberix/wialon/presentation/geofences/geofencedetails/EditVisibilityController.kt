/*
 * Shows a two-thumb slider over zoom levels 1 to 19, starting at the range passed in, and relabels
 * the range as the thumbs move. On save it reports the two thumb values to the target controller
 * and closes. The range lives in the args Bundle, so a rebuilt screen reads it again, and the
 * label view is held only while a view exists.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.bluelinelabs.conductor.Controller
import com.google.android.material.slider.RangeSlider
import com.jalberix.wialon.R

/**
 * Picks the range of map zoom levels at which a geofence is drawn. The chosen range goes back to
 * the target controller, which must be a VisibilityListener.
 */
class EditVisibilityController(args: Bundle) : Controller(args) {

    /**
     * Puts the range into args and makes the caller the target controller, which is where the
     * chosen range is sent on save.
     */
    constructor(minVisibility: Int, maxVisibility: Int, listener: Controller) : this(
        Bundle().apply {
            putInt(KEY_MIN, minVisibility)
            putInt(KEY_MAX, maxVisibility)
        }
    ) {
        targetController = listener
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so showRange does nothing while no view
     * exists.
     */
    private var valueTextView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = inflater.inflate(R.layout.controller_edit_visibility, container, false)
        val slider = view.findViewById<RangeSlider>(R.id.visibilitySlider)!!
        valueTextView = view.findViewById(R.id.visibilityValueTextView)

        view.findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener { router.popController(this) }

        // A range that is unset (0) or outside the zoom levels is shown as the full range.
        val min = args.getInt(KEY_MIN).coerceIn(MIN_ZOOM, MAX_ZOOM)
        // Examples: args 0 and 0 give min 1 through coerceIn and max 19 because 0 is below min; 5
        // and 3 give 5 and 19; 4 and 12 stay as they are.
        val max = args.getInt(KEY_MAX).let { if (it < min || it > MAX_ZOOM) MAX_ZOOM else it }

        slider.valueFrom = MIN_ZOOM.toFloat()
        slider.valueTo = MAX_ZOOM.toFloat()
        // Whole steps, so toInt on a thumb value gives an exact zoom level.
        slider.stepSize = 1f
        slider.values = listOf(min.toFloat(), max.toFloat())
        showRange(min, max)
        slider.addOnChangeListener { rangeSlider, _, _ ->
            showRange(rangeSlider.values[0].toInt(), rangeSlider.values[1].toInt())
        }

        // If the target is not a VisibilityListener, nothing is reported, but the screen still
        // closes.
        view.findViewById<Button>(R.id.saveButton)!!.setOnClickListener {
            (targetController as? VisibilityListener)?.onVisibilityChanged(
                slider.values[0].toInt(),
                slider.values[1].toInt()
            )
            router.popController(this)
        }

        return view
    }

    override fun onDestroyView(view: View) {
        valueTextView = null
        super.onDestroyView(view)
    }

    private fun showRange(min: Int, max: Int) {
        valueTextView?.text = resources?.getString(R.string.geofence_visibility_range, min, max)
    }

    /**
     * Receives the zoom range chosen on this screen.
     */
    interface VisibilityListener {
        fun onVisibilityChanged(minVisibility: Int, maxVisibility: Int)
    }

    companion object {
        private const val KEY_MIN = "min_visibility"
        private const val KEY_MAX = "max_visibility"

        const val MIN_ZOOM = 1
        const val MAX_ZOOM = 19
    }
}
