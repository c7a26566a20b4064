/*
 * Joins address names into one comma-separated styled text, putting a small colored circle image
 * before each name that has a color.
 */
package com.jalberix.wialon.presentation.mapper

import android.content.res.Resources
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import com.jalberix.wialon.presentation.model.AddressModel

fun convertToZoneOrAddress(addresses: List<AddressModel>?): Spanned {
    val ssb = SpannableStringBuilder()
    // A null or empty list yields an empty Spanned.
    if (addresses.isNullOrEmpty()) ssb.append("") else {
        addresses.forEachIndexed { index, addressModel ->
            if (index != 0) ssb.append(", ")
            val dr = ShapeDrawable(OvalShape())
            // A colored dot is drawn in front of the name only when the address has a color
            addressModel.color?.let {
                // ORing in the alpha bits makes the color fully opaque, so 0x3366CC becomes
                // 0xFF3366CC.
                dr.paint.color = 0xff000000.toInt() or it.toInt()
                // Converts 10 dp to pixels with the system density, so 2.0 density gives 20 px.
                val px = (10 * Resources.getSystem().displayMetrics.density).toInt()
                dr.setBounds(0, 0, px, px)
                val span = ImageSpan(dr, ImageSpan.ALIGN_BASELINE)
                ssb.append(" ")
                // The span covers only the space just appended, so the circle draws in its place,
                // and the next space separates it from the name.
                ssb.setSpan(span, ssb.length - 1, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.append(" ")
            }
            ssb.append(addressModel.name)
        }
    }

    return ssb
}
