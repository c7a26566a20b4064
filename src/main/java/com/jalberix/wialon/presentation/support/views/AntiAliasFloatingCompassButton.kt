/*
 * A floating action button that draws a compass icon rotated to a given angle. The icon is
 * rasterized once into sourceBitmap. Each rotate call adds to a shared matrix, rebuilds the
 * rotated copy and redraws, and both measuring and drawing read that copy.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jalberix.wialon.R

class AntiAliasFloatingCompassButton @JvmOverloads constructor(context: Context, attrs:
        AttributeSet? = null, defStyleAttr: Int = 0) : FloatingActionButton(context, attrs, defStyleAttr) {

    private lateinit var sourceBitmap: Bitmap
    private var mRotatedBitmap: Bitmap? = null
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mRotation: Float = 5f
    private val mMatrix = Matrix()

    init {
        init()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Size follows the rotated bitmap, so rotate must have run before the first measure. For
        // example, a 100×100 icon turned 45 degrees measures about 141×141.
        setMeasuredDimension(mRotatedBitmap!!.width, mRotatedBitmap!!.height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawBitmap(mRotatedBitmap!!, 0f, 0f, mPaint)

    }

    private fun init() {

        setLayerType(LAYER_TYPE_SOFTWARE, null)

        val drawable = ContextCompat.getDrawable(context, R.drawable.icon_compass_red)!!

        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888)
        sourceBitmap = bitmap
        val canvas = Canvas(sourceBitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
    }

    fun rotate(angle: Float) {
        // postRotate adds to the matrix's existing rotation around the icon centre, so angle is
        // relative: calling rotate(30) twice leaves the icon at 60 degrees.
        mMatrix.postRotate(angle, sourceBitmap.width / 2f, sourceBitmap.height / 2f)
        mRotatedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
                sourceBitmap.width, sourceBitmap.height,
                mMatrix, true)
        invalidate()
    }
}
