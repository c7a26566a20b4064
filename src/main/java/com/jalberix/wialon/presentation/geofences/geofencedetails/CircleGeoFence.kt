/*
 * Custom view that draws a geofence circle: a translucent filled disc with an opaque outline,
 * centred horizontally and vertically within the height above the bottom padding, plus a small
 * ring at the centre. Before drawing, a small centre disc is clipped out so that none of the
 * circles paint inside it. Colour changes go through setColor and redraw the view, and the point
 * getters give other code the centre and right edge of the circle.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.jalberix.wialon.presentation.support.dpToPx

class CircleGeoFence @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {
    /**
     * Packed ARGB values: the fill has alpha 0x80 and the stroke has the same RGB at full alpha.
     */
    private var fillColor = 0x80a1c4fd.toInt()
    private var strokeColor = 0xffa1c4fd.toInt()
    private val strokeWidth = dpToPx(2f)
    private val circleGap = dpToPx(2f)
    private val path = Path()
    /**
     * Defaults to half of 180dp. Assigning it does not call invalidate.
     */
    var circleRadius = dpToPx(180f) / 2f

    private fun setFillColor(value: Int) {
        // Masking with 0x80ffffff keeps the RGB and only the top alpha bit, so 0xFF2196F3 becomes
        // 0x802196F3. Or-ing with 0xFF000000 makes the stroke fully opaque.
        fillColor = value and 0x80ffffff.toInt()
        strokeColor = value or -0x1000000
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = (height - paddingBottom) / 2f
        path.rewind()
        path.addCircle(
            cx, cy, circleGap.toFloat() - strokeWidth / 2,
            Path.Direction.CCW
        )
        // Below API 26 the clip uses clipPath with DIFFERENCE; from 26 it uses clipOutPath. Both
        // exclude the inner disc from later drawing.
        if (Build.VERSION.SDK_INT < 26) {
            canvas.clipPath(path, Region.Op.DIFFERENCE)
        } else {
            canvas.clipOutPath(path)
        }
        // The stroke radius is inset by half its width so that the outer edge of the line lands
        // exactly on circleRadius.
        canvas.drawCircle(cx, cy, circleRadius - strokeWidth / 2, stroke)
        canvas.drawCircle(cx, cy, circleRadius, fill)
        canvas.drawCircle(cx, cy, circleGap.toFloat(), stroke)
        canvas.drawCircle(cx, cy, circleGap.toFloat() - strokeWidth / 2, whiteFill)
    }

    /**
     * Point on the right edge at centre height, e.g. width 400 and radius 90 give x = 290.
     */
    fun getCirclePoint(): PointF {
        val cx = width / 2f + circleRadius
        val cy = (height - paddingBottom) / 2f
        return PointF(cx, cy)
    }

    fun getCenterPoint(): PointF {
        val cx = width / 2f
        val cy = (height - paddingBottom) / 2f
        return PointF(cx, cy)
    }

    /**
     * Each access builds a new Paint from the current colours, so a colour change shows on the
     * next draw.
     */
    private val stroke: Paint
        get() = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.strokeWidth = strokeWidth.toFloat()
            it.color = strokeColor
            it.style = Paint.Style.STROKE
        }

    /**
     * Gap between the circle and the nearer side of the usable area, e.g. usable height 400, width
     * 360 and radius 90 give (360 − 180) / 2 = 90. It goes negative if the circle is larger than
     * that area.
     */
    val minPadding: Int
        get() = (((height - paddingBottom).coerceAtMost(width) - circleRadius * 2) / 2).toInt()

    private val fill: Paint
        get() = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.color = fillColor
            it.style = Paint.Style.FILL
        }

    private val whiteFill: Paint
        get() = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.color = Color.WHITE
            it.style = Paint.Style.FILL
        }

    fun setColor(value: Int) {
        setFillColor(value)
    }
}
