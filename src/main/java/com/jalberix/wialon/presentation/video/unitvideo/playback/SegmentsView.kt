/*
 * Paints translucent white full-height rectangles for time segments, scaling each one across the
 * width between startTime and endTIme. drawSegments stores all three values and invalidates, which
 * triggers onDraw to repaint. Nothing is drawn while startTime is null.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class SegmentsView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var segments: List<Pair<Long, Long>>? = null
    var startTime: Long? = null
    var endTIme: Long? = null

    override fun onDraw(canvas: Canvas) {
        val paint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.parseColor("#66FFFFFF")
        }
        if (startTime != null) {
            drawRectangles(canvas, paint)
        }
    }

    private fun drawRectangles(canvas: Canvas, paint: Paint) {
        // Example: startTime 1000, endTIme 2000, width 500 and segment (1200, 1500) give left
        // 200*500/1000 = 100 px and right 500*500/1000 = 250 px.
        val totalTime = (endTIme!! - startTime!!).toFloat()

        segments?.forEach { (start, stop) ->
            val start = start - startTime!!
            val stop = stop - startTime!!
            val leftEdge = ((start * width) / totalTime)
            val rightEdge = ((stop * width) / totalTime)
            canvas.drawRect(leftEdge, 0f, rightEdge, height.toFloat(), paint)
        }
    }

    fun drawSegments(segments: List<Pair<Long, Long>>, startTime: Long, endTime: Long) {
        this.segments = segments
        this.endTIme = endTime
        this.startTime = startTime
        invalidate()
    }
}
