/*
 * Six-button single-choice colour picker. A click or a call to selectColor first clears isSelected
 * on every direct child, then marks the matching button and stores its resource colour in
 * currentColor. The currentColor setter forwards each non-null value, masked with 0x80ffffff, to
 * onColorChangedListener. A listener set after a selection does not hear about that selection.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ViewColorSelectorBinding
import com.jalberix.wialon.presentation.support.getColor as getColorCompat

class ColorSelectorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    var binding: ViewColorSelectorBinding

    var onColorChangedListener: OnColorChangedListener? = null
    /**
     * Every non-null assignment notifies the listener, even when the value is unchanged. The field
     * keeps the unmasked colour, and null is stored without notifying.
     */
    var currentColor: Int? = null
        set(value) {
            field = value
            if (value != null) {
                onColorChangedListener?.colorChanged(value and 0x80ffffff.toInt())
            }
        }

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding = ViewColorSelectorBinding.inflate(LayoutInflater.from(context), this)

        binding.blueButton.setOnClickListener { onButtonClick(it) }
        binding.purpleButton.setOnClickListener { onButtonClick(it) }
        binding.redButton.setOnClickListener { onButtonClick(it) }
        binding.greenButton.setOnClickListener { onButtonClick(it) }
        binding.brownButton.setOnClickListener { onButtonClick(it) }
        binding.orangeButton.setOnClickListener { onButtonClick(it) }
    }

    /**
     * A view id outside the six leaves currentColor unchanged, yet the view is still marked as
     * selected.
     */
    private fun onButtonClick(it: View?) {
        unSelectAll()

        when (it?.id) {
            R.id.blueButton -> currentColor = context.getColorCompat(R.color.geo_fence_blue)
            R.id.purpleButton -> currentColor = context.getColorCompat(R.color.geo_fence_purple)
            R.id.redButton -> currentColor = context.getColorCompat(R.color.geo_fence_red)
            R.id.greenButton -> currentColor = context.getColorCompat(R.color.geo_fence_green)
            R.id.brownButton -> currentColor = context.getColorCompat(R.color.geo_fence_brown)
            R.id.orangeButton -> currentColor = context.getColorCompat(R.color.geo_fence_orange)
        }

        it?.isSelected = true
    }

    private fun unSelectAll() {
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = false
        }
    }

    /**
     * Compares the value against the six resource colours in order. An exact match selects that
     * button; any other value, including null, is stored as is with no button selected.
     */
    fun selectColor(color: Int?) {
        unSelectAll()

        when (color) {
            context.getColorCompat(R.color.geo_fence_blue) -> {
                currentColor = context.getColorCompat(R.color.geo_fence_blue)
                binding.blueButton.isSelected = true
            }
            context.getColorCompat(R.color.geo_fence_purple) -> {
                currentColor = context.getColorCompat(R.color.geo_fence_purple)
                binding.purpleButton.isSelected = true
            }
            context.getColorCompat(R.color.geo_fence_red) -> {
                currentColor = context.getColorCompat(R.color.geo_fence_red)
                binding.redButton.isSelected = true
            }
            context.getColorCompat(R.color.geo_fence_green) -> {
                currentColor = context.getColorCompat(R.color.geo_fence_green)
                binding.greenButton.isSelected = true
            }
            context.getColorCompat(R.color.geo_fence_brown) -> {
                currentColor = context.getColorCompat(R.color.geo_fence_brown)
                binding.brownButton.isSelected = true
            }
            context.getColorCompat(R.color.geo_fence_orange) -> {
                currentColor = context.getColorCompat(R.color.geo_fence_orange)
                binding.orangeButton.isSelected = true
            }
            else -> {
                currentColor = color
            }
        }
    }
}
