/*
 * An image view that loads an icon from a URL with Glide. It loads either plainly or with a
 * fallback drawable that shows while loading, on failure and when no URL is given.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

/**
 * An image view that shows an item's icon loaded from its URL.
 */
class IconImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Loads the icon at [url]; with no URL the view is cleared.
     */
    fun setIconUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            // Cancels any request still running for this view, so a late image from an earlier URL
            // cannot appear after the view is cleared.
            Glide.with(this).clear(this)
            setImageDrawable(null)
            return
        }
        Glide.with(this).load(url).fitCenter().into(this)
    }

    /**
     * Loads the icon at [url] scaled to [defaultDrawableSize] px; [drawableResByType] is shown
     * while it loads, when it fails and when there is no URL.
     */
    fun setUrlWithDefaultDrawable(url: String?, @DrawableRes drawableResByType: Int, defaultDrawableSize: Int) {
        if (url.isNullOrEmpty()) {
            // Cancelling first keeps an earlier request from replacing the fallback drawable set
            // next.
            Glide.with(this).clear(this)
            setImageResource(drawableResByType)
            return
        }
        // The override asks Glide for a square of defaultDrawableSize px on each side, so 48 gives
        // 48x48, and fitCenter then fits it into the view.
        Glide.with(this)
            .load(url)
            .override(defaultDrawableSize, defaultDrawableSize)
            .placeholder(drawableResByType)
            .error(drawableResByType)
            .fitCenter()
            .into(this)
    }
}
