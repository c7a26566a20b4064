/*
 * The state is left and right as fractions, plus the bar being dragged. onTouchEvent picks a bar
 * on down, moves it on move and releases it on up or cancel, calling the listener's start, drag
 * and end in that order. onDraw shades the area outside the window and draws each bar inward from
 * its edge. reset restores the full range and redraws.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support.dpToPx
import kotlin.math.abs

/**
 * A window over the timeline between two bars that the user drags. The bar positions are
 * fractions of the view width, left (bar 0) from 0 and right (bar 1) up to 1, and the left bar
 * stays before the right one.
 */
class SlidingWindowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface Listener {
        fun onDragRangeBarStart(bar: Int, left: Float, right: Float)

        /**
         * Returns whether the view should redraw at the new position.
         */
        fun onDragRangeBar(bar: Int, left: Float, right: Float): Boolean

        fun onDragRangeBarEnd(bar: Int, left: Float, right: Float)
    }

    private var listener: Listener? = null
    private var left = 0f
    private var right = 1f
    /**
     * NO_BAR between gestures, so move and up events are then refused.
     */
    private var draggedBar = NO_BAR

    /**
     * Bar thickness in pixels; both bars are drawn inside the window, so they overlap when it is
     * narrower than two bars.
     */
    private val barWidth = dpToPx(BAR_WIDTH_DP).toFloat()
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.colorTheme)
    }
    private val shadePaint = Paint().apply { color = SHADE_COLOR }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Puts the bars back at both ends.
     */
    fun reset() {
        left = 0f
        right = 1f
        draggedBar = NO_BAR
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val leftX = left * width
        val rightX = right * width
        canvas.drawRect(0f, 0f, leftX, height.toFloat(), shadePaint)
        canvas.drawRect(rightX, 0f, width.toFloat(), height.toFloat(), shadePaint)
        canvas.drawRect(leftX, 0f, leftX + barWidth, height.toFloat(), barPaint)
        canvas.drawRect(rightX - barWidth, 0f, rightX, height.toFloat(), barPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Width is zero before layout, so touches are refused rather than dividing by it.
        if (width == 0) return false
        // A touch at x = 150 in a 300-pixel view gives 0.5; touches outside the view clamp to 0 or
        // 1.
        val fraction = (event.x / width).coerceIn(0f, 1f)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // When the bars coincide, distance cannot choose. A touch before them takes the
                // left bar and any other takes the right, except that with both at 1 the left bar
                // is taken, since it is the only one that can still move.
                draggedBar = if (left == right) {
                    if (fraction < left || (fraction == left && left == 1f)) LEFT_BAR else RIGHT_BAR
                } else if (abs(fraction - left) <= abs(fraction - right)) LEFT_BAR else RIGHT_BAR
                // Stops a scrolling parent from taking over the drag until up or cancel releases
                // it.
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onDragRangeBarStart(draggedBar, left, right)
            }
            MotionEvent.ACTION_MOVE -> {
                if (draggedBar == NO_BAR) return false
                // The dragged bar stops at the other one, so left never passes right.
                if (draggedBar == LEFT_BAR) left = fraction.coerceAtMost(right) else right = fraction.coerceAtLeast(left)
                // A null listener or a true answer redraws; only false skips the redraw, though
                // the new position is kept either way.
                if (listener?.onDragRangeBar(draggedBar, left, right) != false) invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (draggedBar == NO_BAR) return false
                listener?.onDragRangeBarEnd(draggedBar, left, right)
                draggedBar = NO_BAR
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return true
    }

    private companion object {
        const val NO_BAR = -1
        const val LEFT_BAR = 0
        const val RIGHT_BAR = 1
        const val BAR_WIDTH_DP = 4f
        const val SHADE_COLOR = 0x66000000
    }
}
