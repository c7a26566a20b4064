/*
 * Renders a list row with a title, a subtitle, an optional icon, arrow and dividers, configured
 * first from XML attributes and later from code. The inflated binding holds every child view; the
 * init block reads the styled attributes once, and setEnabled swaps text appearances and the arrow
 * tint to give the enabled or disabled look.
 */
package com.jalberix.wialon.presentation.support.views

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ViewTitleSubtitleBinding
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.util.setTint

class TitleSubtitleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated as a property initializer, which runs before the init block below, so the binding
     * is ready when the attributes are applied.
     */
    val binding = ViewTitleSubtitleBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val typedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.TitleSubtitleView,
                0, 0
        )

        try {
            // Defaults when an attribute is absent: top divider hidden, bottom divider shown,
            // arrow hidden, subtitle shown, icon hidden.
            setVisible(typedArray.getBoolean(R.styleable.TitleSubtitleView_showTopDivider, false), binding.topDivider)
            setVisible(typedArray.getBoolean(R.styleable.TitleSubtitleView_showBottomDivider, true), binding.bottomDivider)
            setVisible(typedArray.getBoolean(R.styleable.TitleSubtitleView_showArrowImage, false), binding.arrowImageView)
            setVisible(typedArray.getBoolean(R.styleable.TitleSubtitleView_showSubtitle, true), binding.subtitleTextView)
            setVisible(typedArray.getBoolean(R.styleable.TitleSubtitleView_showIcon, false), binding.iconImageView)

            // The layout params are cast to ConstraintLayout's type and assigned back so the new
            // start margin takes effect; a missing margin attribute gives 0.
            var lp = binding.topDivider.layoutParams as LayoutParams
            lp.marginStart = typedArray.getDimensionPixelOffset(R.styleable.TitleSubtitleView_topDividerMarginStart, 0)
            binding.topDivider.layoutParams = lp

            lp = binding.bottomDivider.layoutParams as LayoutParams
            lp.marginStart = typedArray.getDimensionPixelOffset(R.styleable.TitleSubtitleView_bottomDividerMarginStart, 0)
            binding.bottomDivider.layoutParams = lp

            // getString yields null when the attribute is absent, leaving the title empty.
            binding.titleTextView.text = typedArray.getString(R.styleable.TitleSubtitleView_title)

            @DrawableRes val defaultChevronRightImageId = R.drawable.ic_chevron_right_black_24dp
            binding.subtitleTextView.text = typedArray.getString(R.styleable.TitleSubtitleView_subtitle)

            // Without an icon attribute the icon falls back to the chevron drawable, though it
            // stays hidden unless showIcon is true.
            binding.iconImageView.setImageResource(
                    typedArray.getResourceId(R.styleable.TitleSubtitleView_icon, defaultChevronRightImageId)
            )

        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            typedArray.recycle()
        }
    }

    fun getSelectedGeoGroupsCounterTextView(): TextView = binding.selectedGeoGroupsCounterTextView

    fun setSubtitle(subtitle: String) {
        binding.subtitleTextView.text = subtitle
    }

    fun setTitle(title: String) {
        binding.titleTextView.text = title
    }

    fun setSubtitleImage(drawableId: Int) {
        this.binding.subtitleTextView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0)
    }

    @SuppressLint("ResourceType")
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // The one-argument setTextAppearance exists only from API 23; older versions need the
        // context overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.titleTextView.setTextAppearance(getTileTextAppearance(enabled))
            binding.subtitleTextView.setTextAppearance(getSubTileTextAppearance(enabled))
        } else {
            binding.titleTextView.setTextAppearance(binding.titleTextView.context, getTileTextAppearance(enabled))
            binding.subtitleTextView.setTextAppearance(binding.subtitleTextView.context, getSubTileTextAppearance(enabled))
        }

        binding.arrowImageView.setTint(if (enabled) R.color.colorPrimary else R.color.textColorSecondary)
    }

    fun showBottomDivider(isVisible: Boolean) = setVisible(isVisible, binding.bottomDivider)

    /**
     * Converts dp to pixels with the display density and truncates: 16.5 at density 1.5 gives
     * 24.75, stored as 24.
     */
    fun setBottomDividerStartMargin(value: Float) {
        val lp = binding.bottomDivider.layoutParams as LayoutParams
        lp.marginStart = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                value,
                context.resources.displayMetrics
        ).toInt()
    }

    /**
     * Enabled rows use the primary style and disabled rows the secondary variant, for the title
     * here and the subtitle below.
     */
    private fun getTileTextAppearance(isEnable: Boolean): Int {
        return if (isEnable) {
            R.style.TextAppearance_WialonTheme_Title_Primary
        } else {
            R.style.TextAppearance_WialonTheme_Title_Secondary
        }
    }

    private fun getSubTileTextAppearance(isEnable: Boolean): Int {
        return if (isEnable) {
            R.style.TextAppearance_WialonTheme_Subtitle
        } else {
            R.style.TextAppearance_WialonTheme_Subtitle_SmallSecondary
        }
    }
}
