/*
 * A text view that shows the address of a coordinate, resolved by an injected presenter that
 * pushes the result back through updateAddress. Outside the layout editor it injects itself
 * through the hosting activity's component, reads the optional is_solid_shadow attribute, attaches
 * to the presenter and starts blank. Callers then hand it coordinates with setPosition.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.graphics.Canvas
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.support.views.AddressTextViewContract.ContractView
import com.hannesdorfmann.mosby3.mvp.MvpView
import javax.inject.Inject

class AddressTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), MvpView, ContractView {

    companion object {
        /**
         * Extra draw passes on top of the normal one, so a solid shadow is painted 11 times in
         * all.
         */
        const val REPEAT_DRAW_TO_MAKE_SOLID_SHADOW = 10
    }

    @Inject lateinit var addressTextViewPresenter: AddressTextViewPresenter

    private var isSolidShadow: Boolean = false

    init {
        // Layout previews have no activity component, so injection and presenter setup are skipped
        // there.
        if (!isInEditMode) {
            (context as MainActivity).component.inject(this)
            attrs?.let {
                val attributes = context.obtainStyledAttributes(attrs,
                        R.styleable.AddressTextView)
                if (attributes.hasValue(R.styleable.AddressTextView_is_solid_shadow)) {
                    isSolidShadow = attributes.getBoolean(
                            R.styleable.AddressTextView_is_solid_shadow, false)
                }
            }
            addressTextViewPresenter.attachView(this)
            text = ""
        }
    }

    override fun updateAddress(address: Spanned) {
        text = address
    }

    fun setPosition(latitude: Double, longitude: Double, isAddressOnly: Boolean = false) {
        // Only latitude and longitude matter here, so the remaining Position fields are filled
        // with zeros.
        val position = Position(latitude, longitude, 0.0, 0, 0, 0, 0L, 0L)
        addressTextViewPresenter.resolveAddress(position, isAddressOnly)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isSolidShadow) {
            // Each repeat paints the same text and shadow again, so the shadow's partial alpha
            // piles up toward opaque.
            for (i in 0 until REPEAT_DRAW_TO_MAKE_SOLID_SHADOW) {
                super.onDraw(canvas)
            }
        }
    }
}
