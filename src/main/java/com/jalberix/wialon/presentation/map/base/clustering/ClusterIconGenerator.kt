/*
 * Draws the map bitmaps for clusters and for single items. The bundled marker drawables are turned
 * into bitmaps once, in the constructor, and the cluster background circle is drawn once in init.
 * getClusterIcon copies that circle and writes the item count on it. getClusterItemIcon builds a
 * single item's icon in one of two ways: a remote icon fetched synchronously through Glide, or a
 * bundled icon picked from the item's motion and ignition state. Both ways pass through
 * prepareBitmap, which can rotate the icon and add a highlight circle and a course arrow.
 */
package com.jalberix.wialon.presentation.map.base.clustering

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import com.jalberix.wialon.presentation.support.GlideApp
import com.jalberix.wialon.presentation.support.GlideUrlWithSid
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.toStringWithLocale
import kotlin.math.cos
import kotlin.math.sin

/**
 * Only UnitMarker items carry course, motion, ignition and highlight state. Any other ClusterItem
 * gets course 0 and every flag false.
 */
class ClusterIconGenerator<T : ClusterItem>(private val context: Context) : IconGenerator<T> {

    /**
     * Decoded with the context while the object is constructed, so getBitmap's !! throws here if a
     * resource yields no drawable.
     */
    private val mapUnitMotion: Bitmap = getBitmap(R.drawable.ic_map_unit_motion)
    private val mapUnitStop: Bitmap = getBitmap(R.drawable.ic_map_unit_stop)
    private val mapUnitStopWithIgnition: Bitmap = getBitmap(R.drawable.ic_map_unit_stop_ignition_on)
    private val mapArrowMovement: Bitmap = getBitmap(R.drawable.ic_map_arrow_movement)

    private val clusterCircle: Bitmap
    private val clusterPaint: Paint

    /**
     * Read on every getClusterItemIcon call. When true, the icon is loaded from iconUrl. When
     * false, it is one of the three bundled state icons.
     */
    override var isUseIcon = false

    init {
        clusterCircle = Bitmap.createBitmap(dpToPx(44F), dpToPx(44F), Bitmap.Config.ARGB_8888)
        clusterCircle.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(clusterCircle)

        val clearCorrect = dpToPx(2F)
        val strokeWidth: Int = dpToPx(2F)
        // Half the side minus 2dp, so the 2dp stroke, which is centred on the radius, stays inside
        // the bitmap. For example, if 44dp is 132px and 2dp is 6px, the radius is 60 and the
        // stroke reaches out to 63, below the half-width of 66.
        val radius: Int = (dpToPx(44F) shr 1) - clearCorrect
        val centerX: Int = dpToPx(44F) shr 1
        val centerY: Int = dpToPx(44F) shr 1

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = ContextCompat.getColor(context, R.color.primary)
        paint.style = Paint.Style.FILL
        paint.isFilterBitmap = true

        // draw colored inner circle
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius.toFloat(), paint)
        paint.color = Color.WHITE
        paint.strokeWidth = strokeWidth.toFloat()
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true

        // draw stroke
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius.toFloat(), paint)

        clusterPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        clusterPaint.color = Color.WHITE
        clusterPaint.style = Paint.Style.FILL
        clusterPaint.textSize = dpToPx(16F).toFloat()
        clusterPaint.typeface = Typeface.DEFAULT

    }

    override fun getClusterIcon(cluster: Cluster<T>): Bitmap {
        val bmp = Bitmap.createBitmap(clusterCircle)

        val canvas = Canvas(bmp)
        // draw text in center
        val textWidth = clusterPaint.measureText(cluster.items.size.toStringWithLocale())
        // x centres the text horizontally. y puts the baseline half of 8dp below the centre, which
        // roughly centres the 16dp text vertically. For example, with a 132px canvas and 16dp at
        // 48px: (132 + 24) / 2 = 78, a baseline 12px below the centre at 66.
        canvas.drawText(cluster.items.size.toStringWithLocale(), (canvas.width - textWidth) * 0.5f, ((canvas.height + (dpToPx(16F) / 2))) * 0.5f, clusterPaint)

        return bmp
    }


    override fun getClusterItemIcon(clusterItem: T): Bitmap {
        val course: Int
        val rotateIcon: Boolean
        val isMoving: Boolean
        val isShowDirection: Boolean
        val isActive: Boolean
        val isStop: Boolean
        val isIgnitionOn: Boolean

        if (clusterItem is UnitMarker) {
            // A missing course becomes 0, so the icon is not rotated.
            course = clusterItem.course ?: 0
            isMoving = clusterItem.isMoving
            isIgnitionOn = clusterItem.ignition
            isStop = !isMoving
            rotateIcon = clusterItem.rotateIcon
            isShowDirection = clusterItem.showDirection
            isActive = clusterItem.isActive
        } else {
            course = 0
            isMoving = false
            isStop = false
            isIgnitionOn = false
            rotateIcon = false
            isShowDirection = false
            isActive = false
        }

        // Splits iconUrl at the "?sid=" marker into the base URL and the sid, and GlideUrlWithSid
        // gets the two parts. When iconUrl is null, both parts are null and "" is loaded.
        val icURL = clusterItem.iconUrl?.split("?sid=")?.get(0)
        val sid = clusterItem.iconUrl?.split("?sid=")?.get(1)
        if (isUseIcon) {
            try {
                // submit().get() blocks until the image is ready. Glide's get() refuses to run on
                // the main thread, so a call from there ends in the catch and returns the
                // placeholder.
                var markerIcon = GlideApp.with(context)
                        .asBitmap()
                        .load(GlideUrlWithSid(icURL ?: "", sid))
                        .override(dpToPx(30F), dpToPx(30F))
                        .placeholder(R.drawable.ic_place_holder_marker)
                        .fitCenter()
                        .submit(dpToPx(30F), dpToPx(30F))
                        .get() as Bitmap
                // The remote icon turns with the course only when rotateIcon is set. The arrow,
                // drawn outside the circle, is added only when showDirection is set.
                markerIcon = prepareBitmap(markerIcon, mapArrowMovement, course, isShowDirection, dpToPx(45F), isActive, rotateIcon)
                return markerIcon
            } catch (e: Exception) {
                return getBitmap(R.drawable.ic_place_holder_marker)
            }

        } else {

            // The bundled icons never get a direction arrow. Only the motion icon is rotated by
            // the course; the stop icons are given angle 0, which rotates them by nothing. For a
            // UnitMarker, isStop is always !isMoving, so ignition alone picks between the two stop
            // icons.
            return if (isMoving) {
                prepareBitmap(mapUnitMotion, mapUnitMotion, course, false, dpToPx(45F), isActive, true)
            } else {
                if (isStop && isIgnitionOn) {
                    prepareBitmap(mapUnitStopWithIgnition, mapUnitStopWithIgnition, 0, false, dpToPx(45F), isActive, true)
                } else {
                    prepareBitmap(mapUnitStop, mapUnitStop, 0, false, dpToPx(45F), isActive, true)
                }
            }
        }
    }

    /**
     * Draws the drawable at its intrinsic size into a new ARGB_8888 bitmap.
     */
    private fun getBitmap(@DrawableRes drawable: Int): Bitmap {
        val vectorDrawable = ContextCompat.getDrawable(context, drawable)
        val bitmap: Bitmap = Bitmap.createBitmap(
                vectorDrawable!!.intrinsicWidth,
                vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
        vectorDrawable.draw(canvas)
        return bitmap;
    }

    /**
     * Returns a square of side icSize, grown by the arrow's height when showDirection is set, with
     * the icon (rotated or not) centred in it. A rotated copy gets a bounding box larger than the
     * source, and anything outside the square is clipped.
     */
    private fun prepareBitmap(srcBmp: Bitmap, directionBtm: Bitmap, angle: Int, showDirection: Boolean,
                              icSize: Int, isActive: Boolean, needRotate: Boolean): Bitmap {

        val bmpWidth = srcBmp.width
        val bmpHeight = srcBmp.height

        var bmpWidthOfDir = 0
        var bmpHeightOfDir = 0

        val verticalOffset = dpToPx(5F) //space between circle and plain/arrow
        var icSizeSrc: Int = icSize

        val bitmapWithCircle: Bitmap

        if (showDirection) {
            bmpWidthOfDir = directionBtm.height
            bmpHeightOfDir = directionBtm.height
            // For example, with icSize 135px and an arrow 30px high, the square becomes 165px.
            icSizeSrc += bmpHeightOfDir
        }

        val scaleICSize = icSizeSrc

        //rotate icon
        val scaledBitmap = Bitmap.createBitmap(scaleICSize, scaleICSize, srcBmp.config)

        val bitmapWithArrow: Bitmap

        if (needRotate) {
            val matrix = Matrix()
            matrix.postRotate(angle.toFloat())
            bitmapWithArrow = Bitmap.createBitmap(srcBmp, 0, 0, bmpWidth, bmpHeight, matrix, true)
        } else {
            bitmapWithArrow = srcBmp
        }

        val canvasScaled = Canvas(scaledBitmap)
        canvasScaled.drawColor(Color.TRANSPARENT)
        canvasScaled.drawBitmap(bitmapWithArrow, (scaleICSize / 2 - bitmapWithArrow.width / 2).toFloat(),
                (scaleICSize / 2 - bitmapWithArrow.height / 2).toFloat(), null)


        if (isActive || showDirection) {

            // scaledBitmap is square, so this equals scaleICSize and the copy below is drawn at
            // offset 0.
            val circleImageSize = if (scaledBitmap.height > scaledBitmap.width) scaledBitmap.height else scaledBitmap.width

            //add highlight circle and direction arrow if needed
            bitmapWithCircle = Bitmap.createBitmap(scaleICSize, scaleICSize, scaledBitmap.config)
            val canvasWithCircle = Canvas(bitmapWithCircle)
            val circleCenterX = canvasWithCircle.width / 2
            val circleCenterY = canvasWithCircle.height / 2

            if (isActive) {
                val paint = Paint()
                paint.color = ContextCompat.getColor(context, R.color.primary)
                // 77 of 255 is about 30% opacity, so the highlight shows as a tint behind the
                // icon.
                paint.alpha = 77
                paint.isAntiAlias = true
                // The radius (side minus arrow height) / 2 equals icSize / 2, which leaves a ring
                // of margin for the arrow. For example, (165 - 30) / 2 = 67.5.
                canvasWithCircle.drawCircle(
                        circleCenterX.toFloat(),
                        circleCenterY.toFloat(),
                        (scaleICSize.toFloat() - bmpWidthOfDir) / 2,
                        paint
                )
            }

            //draw cached bitmap
            canvasWithCircle.drawBitmap(scaledBitmap, (circleCenterX - circleImageSize / 2).toFloat(),
                    (circleCenterY - circleImageSize / 2).toFloat(), null)

            if (showDirection) {

                //point on the circle around the icon in the direction of the course
                val r = canvasWithCircle.height / 2 - bmpHeightOfDir / 2 + verticalOffset

                // Course 0 points up, while the trigonometric 0 points right, hence the 90° shift.
                // Course 90 gives 0 radians, which places the arrow to the right of the centre.
                val arrowX = circleCenterX + r * cos((angle - 90) * Math.PI / 180)
                val arrowY = circleCenterY + r * sin((angle - 90) * Math.PI / 180)

                // The canvas is rotated about the arrow's point, so the arrow bitmap drawn next
                // points along the course. The canvas is not restored, because it is not used
                // again.
                canvasWithCircle.rotate(angle.toFloat(), arrowX.toFloat(), arrowY.toFloat())

                canvasWithCircle.drawBitmap(directionBtm, arrowX.toFloat() - bmpHeightOfDir / 2, arrowY.toFloat() - bmpHeightOfDir / 2,
                        null)
            }

            return bitmapWithCircle

        } else {
            return scaledBitmap
        }

    }

    /**
     * Returns a new bitmap turned by angle degrees about its centre, with filtering, enlarged to
     * hold the rotated image.
     */
    fun rotateBitmap(srcBmp: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(srcBmp, 0, 0, srcBmp.width, srcBmp.height, matrix, true);
    }
}
