/*
 * Thin wrappers over Android view, resource, input-method and window-inset APIs, plus builders of
 * Spannable text and Bitmaps. The vararg visibility helpers fan out to the View extensions. The
 * Controller keyboard helper falls back to the activity when the controller has no view, and the
 * three bar helpers share insetsController, so they all do nothing without an activity window.
 * Many functions exist both as an extension and as a plain function with the receiver as an
 * argument. twoFontFormatted and durationTimeFormatter both style text with TextAppearanceSpan.
 */
package com.jalberix.wialon.presentation.support

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.media.MediaPlayer
import android.os.Build
import android.os.SystemClock
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.TextAppearanceSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import org.json.JSONObject
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt

/**
 * View, resource and text helpers shared by the screens. Sizes given in dp are turned into pixels
 * with the system display metrics, so they need no context.
 */

fun ViewGroup._inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Null entries are skipped, so optional views can be passed directly.
 */
fun visible(vararg views: View?) = views.forEach { it?.visible() }

fun invisible(vararg views: View?) = views.forEach { it?.invisible() }

fun gone(vararg views: View?) = views.forEach { it?.gone() }

/**
 * Shows the views when [show] is true and hides them (GONE) otherwise.
 */
fun setVisible(show: Boolean, vararg views: View?) = if (show) visible(*views) else gone(*views)

/**
 * Coordinates come from getLocationOnScreen, so they include the window's own offset; each call
 * makes a new two-element array.
 */
fun View.absX(): Int = IntArray(2).also { getLocationOnScreen(it) }[0]

fun View.absY(): Int = IntArray(2).also { getLocationOnScreen(it) }[1]

/**
 * Returns early when the view is already fully shown, so it does not flash to transparent.
 * Otherwise it starts from alpha 0 and becomes visible before fading in.
 */
fun View.animateIn(duration: Long) {
    if (visibility == View.VISIBLE && alpha == 1f) return
    alpha = 0f
    visible()
    animate().alpha(1f).setDuration(duration).setListener(null)
}

/**
 * The view keeps its layout space until the fade ends and only then becomes GONE.
 */
fun View.animateOut(duration: Long) {
    animate().alpha(0f).setDuration(duration).withEndAction { gone() }
}

/**
 * Without JvmName, this function and the View.animateIn extension would both compile to
 * animateIn(View, long) and clash. The same holds for the other JvmName pairs in this file.
 */
@JvmName("animateInView")
fun animateIn(view: View, duration: Long) = view.animateIn(duration)

@JvmName("animateOutView")
fun animateOut(view: View, duration: Long) = view.animateOut(duration)

/**
 * Example: at density 2.75, 10 dp is 27.5 px, which rounds to 28.
 */
fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

fun dpToPxFloat(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

@JvmName("dpToPxExt")
fun Float.dpToPx(): Int = dpToPx(this)

fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

fun getColor(context: Context, @ColorRes colorId: Int): Int = ContextCompat.getColor(context, colorId)

@JvmName("getColorExt")
fun Context.getColor(@ColorRes colorId: Int): Int = ContextCompat.getColor(this, colorId)

fun Context.getColorFromResource(@ColorRes colorId: Int): Int = ContextCompat.getColor(this, colorId)

fun getDimenPx(context: Context, @DimenRes dimenId: Int): Int = context.resources.getDimensionPixelSize(dimenId)

@JvmName("getDimenPxExt")
fun Context.getDimenPx(@DimenRes dimenId: Int): Int = getDimenPx(this, dimenId)

/**
 * Makes a new NumberFormat on each call; in an English locale, 12345 gives "12,345".
 */
fun Number.toStringWithLocale(): String = NumberFormat.getInstance(Locale.getDefault()).format(this)

/**
 * The bucket of a search result count sent with the search analytics events.
 */
fun getItemRangeForSearchAnalytics(count: Int): String = when {
    // Examples: 0 or a negative count gives "0", 10 gives "1-10", 11 gives "11-50", 500 gives
    // "101-500" and 501 gives "500+".
    count <= 0 -> "0"
    count <= 10 -> "1-10"
    count <= 50 -> "11-50"
    count <= 100 -> "51-100"
    count <= 500 -> "101-500"
    else -> "500+"
}

@JvmName("getItemRangeForSearchAnalyticsExt")
fun Int.getItemRangeForSearchAnalytics(): String = getItemRangeForSearchAnalytics(this)

fun getDeviceNameForNotification(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

/**
 * Throws JSONException when the string is not a JSON object.
 */
fun String.toJsonObject(): JSONObject = JSONObject(this)

/**
 * Example: 10 km divided by 1.609344 gives about 6.214 miles.
 */
fun convertKmToMiles(km: Double): Double = km / KM_IN_MILE

fun convertMilesToKm(miles: Double): Double = miles * KM_IN_MILE

private const val KM_IN_MILE = 1.609344
/**
 * Example for distanceFormat: 100 m in imperial is 328.084 feet, shown as 328 ft.
 */
private const val FEET_IN_METER = 3.28084

/**
 * An altitude in meters as text in the user's measure system: 0 is metric, any other value
 * imperial (feet).
 */
fun distanceFormat(measure: Int, meters: Int, context: Context): String =
    if (measure == 0) "${meters.toStringWithLocale()} ${context.getString(R.string.meter)}"
    else "${(meters * FEET_IN_METER).roundToInt().toStringWithLocale()} ${context.getString(R.string.feet)}"

/**
 * Before the first layout pass there is no Layout, so the answer is false.
 */
fun TextView.isEllipsized(): Boolean {
    val textLayout = layout ?: return false
    return (0 until textLayout.lineCount).any { textLayout.getEllipsisCount(it) > 0 }
}

fun TextView.linkifyPhonesAndUrls() {
    Linkify.addLinks(this, Linkify.PHONE_NUMBERS or Linkify.WEB_URLS)
}

/**
 * Only the after-change callback is forwarded; a null Editable arrives as the string "null".
 */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged.invoke(editable.toString())
        }
    })
}

private const val CLICK_DEBOUNCE_MS = 1000L

/**
 * A click listener that ignores clicks coming within a second of the last accepted one.
 */
fun View.setOnClickWithDebounceListener(onClick: (View) -> Unit) {
    // lastClickTime belongs to this one listener, and its start at 0 lets the first click through.
    // The second is counted from the last accepted click: clicks at t and t+400 ms fire once, and
    // the next accepted click is at t+1000 ms or later.
    var lastClickTime = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= CLICK_DEBOUNCE_MS) {
            lastClickTime = now
            onClick(it)
        }
    }
}

/**
 * Scales the video view so the whole video fits inside its parent, keeping the aspect ratio.
 */
fun VideoView.fitVideoCenterInside(mediaPlayer: MediaPlayer) {
    // Stops when the view has no View parent or any size is still 0, which also avoids dividing by
    // a zero video size. Example: a 1080x1920 parent and a 1280x720 video give scales 0.84375 and
    // 2.67. The smaller one wins, so the view becomes 1080x607. Assigning layoutParams requests a
    // new layout.
    val parentView = parent as? View ?: return
    val videoWidth = mediaPlayer.videoWidth
    val videoHeight = mediaPlayer.videoHeight
    if (videoWidth == 0 || videoHeight == 0 || parentView.width == 0 || parentView.height == 0) return
    val scale = minOf(parentView.width.toFloat() / videoWidth, parentView.height.toFloat() / videoHeight)
    layoutParams = layoutParams.apply {
        width = (videoWidth * scale).toInt()
        height = (videoHeight * scale).toInt()
    }
}

@JvmName("fitVideoCenterInsideOf")
fun fitVideoCenterInside(videoView: VideoView, mediaPlayer: MediaPlayer) = videoView.fitVideoCenterInside(mediaPlayer)

fun hideSoftKeyboard(activity: Activity?) {
    if (activity == null) return
    // Uses the focused view's window token, or the decor view's when nothing has focus.
    val focused = activity.currentFocus ?: activity.window?.decorView ?: return
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(focused.windowToken, 0)
}

fun hideSoftKeyboard(controller: Controller) {
    // The controller's own view supplies the token; without one, the activity version is used.
    val view = controller.view
    if (view != null) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    } else {
        hideSoftKeyboard(controller.activity)
    }
}

fun hideKeyboardForDialog(context: Context) {
    // The focused view is looked up only when the context is an Activity or a Dialog; without one,
    // toggleSoftInput is called instead.
    val dialogView = (context as? Activity)?.currentFocus ?: (context as? Dialog)?.currentFocus
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let { imm ->
        if (dialogView != null) imm.hideSoftInputFromWindow(dialogView.windowToken, 0)
        else imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
    }
}

/**
 * Null when the controller has no activity or window, which turns the bar helpers below into
 * no-ops.
 */
private fun Controller.insetsController(): WindowInsetsControllerCompat? {
    val window = activity?.window ?: return null
    return WindowCompat.getInsetsController(window, window.decorView)
}

fun hideSystemBars(controller: Controller) {
    controller.insetsController()?.apply {
        // With this behavior, an edge swipe shows the bars for a while, and they then hide again.
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        hide(WindowInsetsCompat.Type.systemBars())
    }
}

/**
 * Hides only the status bar; the navigation bar stays.
 */
fun hideStatusBars(controller: Controller) {
    controller.insetsController()?.apply {
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        hide(WindowInsetsCompat.Type.statusBars())
    }
}

/**
 * Shows the bars again but leaves systemBarsBehavior as the hide helpers set it.
 */
fun showSystemUI(controller: Controller) {
    controller.insetsController()?.show(WindowInsetsCompat.Type.systemBars())
}

fun vectorDrawableToBitmap(context: Context, @DrawableRes drawableId: Int): Bitmap {
    // AppCompatResources also inflates vector drawables on older API levels; a missing drawable
    // throws at the !!. Drawables with no intrinsic size report -1 and get a 1x1 bitmap.
    val drawable = AppCompatResources.getDrawable(context, drawableId)!!
    val bitmap = Bitmap.createBitmap(
        drawable.intrinsicWidth.coerceAtLeast(1),
        drawable.intrinsicHeight.coerceAtLeast(1),
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

/**
 * 12 dp, scaled by the density passed to textAsBitmap rather than the system one.
 */
private const val MAP_LABEL_TEXT_SIZE_DP = 12f

/**
 * Draws [text] on a transparent bitmap sized to the text, for map labels.
 */
fun textAsBitmap(text: String, density: Float, textColor: Int): Bitmap {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = MAP_LABEL_TEXT_SIZE_DP * density
        color = textColor
        textAlign = Paint.Align.LEFT
    }
    // ascent is negative, so its negation puts the top of the tallest glyphs at y 0; adding 0.5
    // before toInt rounds the sizes. Example: ascent -33.4 and descent 8.8 give baseline 33.4 and
    // height 42. Empty text still yields a 1x1 bitmap.
    val baseline = -paint.ascent()
    val width = (paint.measureText(text) + 0.5f).toInt().coerceAtLeast(1)
    val height = (baseline + paint.descent() + 0.5f).toInt().coerceAtLeast(1)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    Canvas(bitmap).drawText(text, 0f, baseline, paint)
    return bitmap
}

/**
 * The text with its first word (up to the first space) in [bigStyle] and the rest in [smallStyle].
 */
fun twoFontFormatted(context: Context, text: String, @StyleRes bigStyle: Int, @StyleRes smallStyle: Int): Spannable {
    val spannable = SpannableString(text)
    // Without a space the whole text gets bigStyle only. Example: "10:15 PM" splits at 5, so
    // "10:15" is big and " PM", leading space included, is small.
    val split = text.indexOf(' ').let { if (it < 0) text.length else it }
    spannable.setSpan(TextAppearanceSpan(context, bigStyle), 0, split, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    if (split < text.length) {
        spannable.setSpan(TextAppearanceSpan(context, smallStyle), split, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}

@JvmName("twoFontFormattedExt")
fun Context.twoFontFormatted(text: String, @StyleRes bigStyle: Int, @StyleRes smallStyle: Int): Spannable =
    twoFontFormatted(this, text, bigStyle, smallStyle)

/**
 * A formatted time such as "10:15 PM": the clock digits in [bigStyle], a day-period suffix in
 * [smallStyle].
 */
fun startingTimeTwoFontFormatted(context: Context, time: String, @StyleRes bigStyle: Int, @StyleRes smallStyle: Int): Spannable =
    twoFontFormatted(context, time, bigStyle, smallStyle)

/**
 * Both startingTimeTwoFontFormatted forms apply twoFontFormatted unchanged, so a 24 hour time with
 * no suffix, such as "22:15", is set entirely in bigStyle.
 */
@JvmName("startingTimeTwoFontFormattedExt")
fun Context.startingTimeTwoFontFormatted(time: String, @StyleRes bigStyle: Int, @StyleRes smallStyle: Int): Spannable =
    startingTimeTwoFontFormatted(this, time, bigStyle, smallStyle)

/**
 * A duration in ms as "2 h 5 min" (or "1 d 3 h" from [msToSwitchDayFormat] on; under a minute
 * "40 s"), numbers in [bigStyle] and units in [smallStyle].
 */
fun Context.durationTimeFormatter(
    durationMs: Long,
    @StyleRes bigStyle: Int,
    @StyleRes smallStyle: Int,
    msToSwitchDayFormat: Long
): Spannable {
    // Fields are split from whole seconds, so any part of a second is dropped, and a duration
    // under 1000 ms shows 0 seconds.
    val totalSeconds = durationMs / 1000
    val days = totalSeconds / 86_400
    val hours = totalSeconds % 86_400 / 3_600
    val minutes = totalSeconds % 3_600 / 60
    val seconds = totalSeconds % 60
    val parts = mutableListOf<Pair<String, String>>()
    // From the threshold on, the result shows days and the remaining hours but never minutes. Days
    // appear even when 0 if the threshold is under a day. Example with a one-day threshold:
    // 97,200,000 ms is 97,200 s, which gives 1 day and 3 hours.
    if (durationMs >= msToSwitchDayFormat) {
        parts += days.toStringWithLocale() to getString(R.string.duration_days)
        parts += hours.toStringWithLocale() to getString(R.string.duration_hours)
    } else {
        // Below the threshold, hours are not capped at 24. Example: 7,500,000 ms is 7,500 s, which
        // gives 2 hours and 5 minutes, while 40,000 ms has no hours or minutes and shows 40
        // seconds. When hours are present, minutes always follow, even 0.
        val allHours = totalSeconds / 3_600
        if (allHours > 0) parts += allHours.toStringWithLocale() to getString(R.string.duration_hours)
        if (allHours > 0 || minutes > 0) parts += minutes.toStringWithLocale() to getString(R.string.duration_minutes)
        else parts += seconds.toStringWithLocale() to getString(R.string.duration_seconds)
    }
    val text = StringBuilder()
    val spans = mutableListOf<Triple<Int, Int, Int>>()
    // Each span's range is taken from the builder's length before that text is appended. Example:
    // with units "h" and "min", "2 h 5 min" gets number spans 0-1 and 4-5 and unit spans 2-3 and
    // 6-9, with unstyled spaces between them.
    parts.forEachIndexed { index, (number, unit) ->
        if (index > 0) text.append(' ')
        spans += Triple(text.length, text.length + number.length, bigStyle)
        text.append(number)
        text.append(' ')
        spans += Triple(text.length, text.length + unit.length, smallStyle)
        text.append(unit)
    }
    // The spans are set only after the text is complete, because a SpannableString's text cannot
    // change.
    val spannable = SpannableString(text)
    spans.forEach { (start, end, style) ->
        spannable.setSpan(TextAppearanceSpan(this, style), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}
