/*
 * Shows a video timeline between a start and an end time in epoch seconds, with recorded segments
 * drawn behind two seek bars whose progress scale runs from 0 to 100000. setData must run first,
 * because the gap-skipping, cut-mode and formatting code read the segment list it stores.
 * startMoving posts a 42 ms tick on the main looper. In normal mode the tick advances the front
 * seek bar, whose change listener mirrors the progress, moves the time chip and updates
 * currentTimeSec. In cut mode the tick scrolls a widened segment strip under a fixed centre thumb
 * and counts seconds in currTimeDelta. stopMoving cancels the tick and any pending drag-release
 * callback, and the view's state is written to a Bundle and read back when the view is recreated.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.AttributeSet
import android.view.AbsSavedState
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.VideoTimelineDomain
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.absX
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.invisible
import com.jalberix.wialon.presentation.support.visible
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimerTask
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Users drag seekBar to seek. seekBarBack only mirrors seekBar's progress and, in cut mode, stays
 * at the centre as the fixed thumb.
 */
class TimelineView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        ConstraintLayout(context, attrs, defStyle) {

    // Carries only the playback ticks, so stopMoving can clear everything queued on it.
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    // Created on each drag release and non-null only while that release's callback may still be
    // pending.
    private var debounceHandler: Handler? = null
    private lateinit var segmentsView: SegmentsView
    private lateinit var seekBarBack: AppCompatSeekBar
    private lateinit var seekBar: AppCompatSeekBar
    lateinit var currentTimeView: TextView
    private lateinit var startTime: TextView
    private lateinit var endTime: TextView
    private lateinit var slidingView: SlidingWindowView
    private lateinit var barTimeView: TextView
    private lateinit var segmentsFrame: ConstraintLayout
    private lateinit var seekbarChangeListener: SeekBar.OnSeekBarChangeListener
    private lateinit var selectedDurationTextView: AppCompatTextView

    // Receives absolute seconds each time currentTimeSec is assigned, and on every cut-mode tick
    // or drag.
    var onPlaybackStepListener: ((Long) -> Unit)? = null
    var onStartDragListener: (() -> Unit)? = null
    var onTimelineFinishListener: (() -> Unit)? = null
    // Receives absolute seconds, after debounceFactor ms for a seek bar release or at once for a
    // cut-mode touch up.
    var onStopDragListener: ((Long) -> Unit)? = null

    // Outside cut mode the segment frame and back seek bar are 24dp tall in landscape and 60dp
    // otherwise. Cut mode always uses an 85dp back bar with the larger thumb.
    var isLandscape: Boolean = false
        set(value) {
            segmentsFrame.layoutParams.height =
                if (value && !isCutMode) dpToPx(24f) else dpToPx(60f)
            seekBarBack.apply {
                if (isCutMode) {
                    layoutParams.height = dpToPx(85f)
                    thumb = resources.getDrawable(R.drawable.seek_bar_thumb_88, null)
                } else {
                    if (value) {
                        layoutParams.height = dpToPx(24f)
                    } else {
                        layoutParams.height = dpToPx(60f)
                        thumb = resources.getDrawable(R.drawable.seek_bar_thumb_60, null)
                    }
                }
            }
            requestLayout()
            field = value
        }

    // The setter fires onPlaybackStepListener on every assignment, including those in setData,
    // stopIfEnd and state restore.
    var currentTimeSec: Long = 0
        set(value) {
            onPlaybackStepListener?.invoke(value)
            field = value
        }

    val currentProgress: Int
        get() = seekBar.progress

    private var domainData: VideoTimelineDomain? = null
    // Holds the cut window's start while cut mode is on and is null otherwise. The Bundle stores
    // null as 0, so a restore yields 0, not null.
    private var startTimeToSave: Long? = null
    private var durationToSave: Long? = null
    private var startTimeSeconds: Long = 0L
    private var endTimeSeconds: Long = 0L
    private var cutModeStartTime: Long = 0L
    private var cutModeEndTime: Long = 0L
    // Seconds, possibly fractional, that cut mode has moved past currentTimeSec. The shown time is
    // currentTimeSec plus this value rounded.
    private var currTimeDelta: Float = 0f
    private var translation: Float = 0f
    // Fractional seek bar progress, so per-tick steps smaller than 1 still add up. For example,
    // 1.167 per tick over an hour-long timeline would be lost if rounded to an Int each time.
    private var floatProgress = 0f
    private var isCutMode: Boolean = false
    // Offset between the strip's x and the finger's raw x, recorded at touch down.
    private var dX = 0f
    private var fullDurationSec: Long = 0L
    // leftBarValue and rightBarValue are the sliding window's bar positions as fractions from 0 to
    // 1 of the 60 second cut window.
    private var leftBarValue = 0F
    private var rightBarValue = 1.0F

    //region init
    var debounceFactor = 1500L

    init {
        _inflate(R.layout.view_timeline, true)
        segmentsView = findViewById(R.id.segmentsView)
        seekBarBack = findViewById(R.id.seekBarBack)
        seekBar = findViewById(R.id.seekBar)
        currentTimeView = findViewById(R.id.currentTimeView)
        startTime = findViewById(R.id.startTime)
        endTime = findViewById(R.id.endTime)
        slidingView = findViewById(R.id.slidingView)
        barTimeView = findViewById(R.id.barTimeView)
        segmentsFrame = findViewById(R.id.segmentsFrame)
        selectedDurationTextView = findViewById(R.id.selectedDurationTextView)
        // Consumes every touch on the back seek bar, so only the front one can be dragged.
        seekBarBack.setOnTouchListener { _, _ -> true }
        setSlidingListener()
        seekbarChangeListener =
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekbar: SeekBar, prog: Int, fromUser: Boolean) {
                    // On API 24 and above the mirror is updated without animation, so it keeps up
                    // with the 42 ms ticks.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        seekBarBack.setProgress(prog, false)
                    } else {
                        seekBarBack.progress = prog
                    }
                    moveCurrentTimeChip(prog)
                    currentTimeSec = calcTime(prog.toLong())
                    currentTimeView.text = formatTime(currentTimeSec)
                }

                override fun onStartTrackingTouch(seekbar: SeekBar) {
                    onStartDragListener?.invoke()
                    stopMoving()
                }

                override fun onStopTrackingTouch(seekbar: SeekBar) {
                    // Converts the release position to absolute seconds, truncating. With progress
                    // 50000, fullDurationSec 3600 and a start of 1000 this gives 1800 + 1000 =
                    // 2800.
                    val l: Long =
                        ((seekbar.progress.toFloat() / 100000) * fullDurationSec).toLong() +
                                startTimeSeconds
                    floatProgress = seekbar.progress.toFloat()
                    debounceHandler = Handler(Looper.getMainLooper())
                    debounceHandler?.apply {
                        postDelayed(
                            object : TimerTask() {
                                override fun run() {
                                    onStopDragListener?.invoke(l)
                                }
                            },
                            debounceFactor
                        )
                    }
                }
            }
        seekBar.setOnSeekBarChangeListener(seekbarChangeListener)
    }

    // Removes all callbacks and messages from both handlers. After this, neither playback nor a
    // delayed drag report runs.
    fun stopMoving() {
        with(mHandler) { removeCallbacksAndMessages(null) }
        debounceHandler?.removeCallbacksAndMessages(null)
        debounceHandler = null
    }

    override fun onSaveInstanceState(): Parcelable {
        // Stops playback before saving, so no tick changes state after the snapshot.
        stopMoving()
        val bundle = Bundle()
        bundle.apply {
            putParcelable("timelineState", super.onSaveInstanceState())
            putLong("startTimeToSave", startTimeToSave ?: 0L)
            putLong("currentTimeSec", currentTimeSec)
            putLong("durationToSave", durationToSave ?: 0L)
            putLong("startTimeSeconds", startTimeSeconds)
            putLong("endTimeSeconds", endTimeSeconds)
            putLong("cutModeStartTime", cutModeStartTime)
            putLong("cutModeEndTime", cutModeEndTime)
            putFloat("currTimeDelta", currTimeDelta)
            putFloat("translation", translation)
            putFloat("floatProgress", floatProgress)
            putBoolean("isCutMode", isCutMode)
            putLong("fullDurationSec", fullDurationSec)
            putFloat("leftBarValue", leftBarValue)
            putFloat("rightBarValue", rightBarValue)
            putFloat("dX", dX)
        }
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // currentTimeSec is assigned through its setter, so restoring it also notifies
            // onPlaybackStepListener.
            startTimeToSave = state.getLong("startTimeToSave")
            durationToSave = state.getLong("durationToSave")
            currentTimeSec = state.getLong("currentTimeSec")
            startTimeSeconds = state.getLong("startTimeSeconds")
            endTimeSeconds = state.getLong("endTimeSeconds")
            cutModeStartTime = state.getLong("cutModeStartTime")
            cutModeEndTime = state.getLong("cutModeEndTime")
            currTimeDelta = state.getFloat("currTimeDelta")
            translation = state.getFloat("translation")
            floatProgress = state.getFloat("floatProgress")
            fullDurationSec = state.getLong("fullDurationSec")
            leftBarValue = state.getFloat("leftBarValue")
            rightBarValue = state.getFloat("rightBarValue")
            dX = state.getFloat("dX")
            isCutMode = state.getBoolean("isCutMode")

            // This runs 100 ms after the restore returns rather than inside it, because
            // moveCurrentTimeChip and enableCutMode read view widths. domainData is not saved, so
            // setData must have run again before enableCutMode is reached here.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    setProgressToSeekbarsQuietly(floatProgress.roundToInt())
                    moveCurrentTimeChip(floatProgress.roundToInt())
                    if (isCutMode) {
                        enableCutMode()
                    }
                },
                100L
            )
            super.onRestoreInstanceState(state.getParcelable<AbsSavedState>("timelineState"))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    //endregion

    //region UI
    fun jumpToAndGetTime(progress: Int): Long {
        stopMoving()
        seekBar.progress = progress
        floatProgress = seekBar.progress.toFloat()
        moveCurrentTimeChip(progress)
        currentTimeSec = calcTime(progress.toLong())
        currentTimeView.text = formatTime(currentTimeSec)
        val time = ((seekBar.progress.toFloat() / 100000) * fullDurationSec).toLong()
        return time + startTimeSeconds
    }

    // Maps absolute seconds linearly onto 0 to 100000, clamped at both ends. With start 1000, end
    // 4600 and time 1900: 100000 / 3600 × 900 = 25000. If start equals end, every time falls into
    // one of the first two cases, so the division is never reached.
    private fun getProgressForTime(currentTimeSec: Long): Float {
        val timeDomain = domainData!!
        return when {
            currentTimeSec <= timeDomain.startTime -> 0f
            currentTimeSec >= timeDomain.endTime -> 100000f
            else -> {
                val factor = 100000f / (timeDomain.endTime - timeDomain.startTime)
                factor * (currentTimeSec - timeDomain.startTime)
            }
        }
    }

    // Returns the earliest segment start after the given time. Past the end of every segment it
    // returns the timeline end, so playback runs on to the end. Otherwise it returns null. With
    // segments 100–200 and 300–400, a time of 250 gives 300 and 450 gives the timeline end. An
    // empty segment list makes maxBy throw NoSuchElementException.
    private fun getNextStartTimeToJump(currentTimeSec: Long): Long? {
        val timeDomain = domainData!!
        timeDomain.timelineSegments.sortedBy { it.startTime }.forEach {
            if (currentTimeSec < it.startTime) return it.startTime
        }
        val maxEndTimeSegment = timeDomain.timelineSegments.maxBy { it.endTime }
        if (currentTimeSec > maxEndTimeSegment.endTime) return timeDomain.endTime

        return null
    }

    // True when no segment covers the time, with both bounds inclusive. An empty segment list
    // always gives true.
    private fun isOnEmpty(currentTimeSec: Long): Boolean {
        val timeDomain = domainData!!
        var res = true
        timeDomain.timelineSegments.forEach {
            if (it.startTime <= currentTimeSec && currentTimeSec <= it.endTime) {
                res = false
            }
        }
        return res
    }

    // Doesn't move either seek bar. Only the times, labels and drawn segments are reset.
    fun setData(domainData: VideoTimelineDomain) {
        this.domainData = domainData
        startTimeSeconds = domainData.startTime
        endTimeSeconds = domainData.endTime
        currentTimeSec = startTimeSeconds
        fullDurationSec = endTimeSeconds - startTimeSeconds
        startTime.text = formatTime(startTimeSeconds)
        endTime.text = formatTime(endTimeSeconds)
        currentTimeView.text = formatTime(startTimeSeconds)

        segmentsView.drawSegments(
            domainData.timelineSegments.map { it.startTime to it.endTime },
            domainData.startTime,
            domainData.endTime
        )
    }

    fun startMoving() {
        // Each 42 ms tick covers 0.042 s of timeline, so playback runs in real time. For 3600 s:
        // 3600 / 0.042 ≈ 85714 ticks, and 100000 / 85714 ≈ 1.167 progress per tick. A zero
        // duration gives Infinity here, so the first tick ends playback.
        val progressPerDelay = 100000f / (fullDurationSec / 0.042f)
        if (!isCutMode) {
            mHandler.post(
                object : Runnable {
                    override fun run() {
                        // currentTimeSec is kept up to date by the seek bar listener that the
                        // previous tick triggered. In a gap, progress first snaps to the next
                        // segment start.
                        if (isOnEmpty(currentTimeSec)) {
                            getNextStartTimeToJump(currentTimeSec)?.let {
                                floatProgress = getProgressForTime(it)
                            }
                        }
                        floatProgress += progressPerDelay
                        // This triggers onProgressChanged, which moves the chip and updates
                        // currentTimeSec and its label.
                        seekBar.progress = floatProgress.roundToInt()
                        if (floatProgress >= 100000F) {
                            stopIfEnd()
                        } else {
                            mHandler.postDelayed(this, 42)
                        }
                    }
                }
            )
        } else {
            mHandler.post(
                object : Runnable {
                    override fun run() {
                        // In cut mode time advances through currTimeDelta, and floatProgress stays
                        // where cut mode began.
                        currTimeDelta += 0.042F
                        setCurrentTimeAndStartEnd()
                        moveSegment()
                        val nextTimeSec = currTimeDelta.roundToLong() + currentTimeSec
                        if (isOnEmpty(nextTimeSec)) {
                            getNextStartTimeToJump(nextTimeSec)?.let {
                                // Gives the strip translation that puts the next segment start at
                                // the centre of the parent, less dpToPx(32f), which is where the
                                // fixed thumb sits. It animates there over 300 ms, and time is
                                // rebased onto that start with a zero delta.
                                val targetTrX =
                                    -(segmentsView.width.toFloat() /
                                            fullDurationSec *
                                            (it - startTimeSeconds))
                                val distanceToMove =
                                    targetTrX +
                                            ((segmentsView.parent as ConstraintLayout).width -
                                                dpToPx(32f)) / 2
                                translation = distanceToMove
                                segmentsView.animate().translationX(distanceToMove).setDuration(300).start()
                                currentTimeSec = it
                                currTimeDelta = 0f
                            }
                        }
                        // floatProgress is not advanced in this branch, so the end check also
                        // compares the current time with the timeline end.
                        if (floatProgress >= 100000F ||
                            currentTimeSec + currTimeDelta.roundToLong() >= endTimeSeconds) {
                            stopIfEnd()
                        } else {
                            mHandler.postDelayed(this, 42)
                        }
                    }
                }
            )
        }
    }

    // Stops first, so no tick runs during the reset. Seek bars are rewound quietly, but assigning
    // currentTimeSec still notifies onPlaybackStepListener with the start time.
    fun stopIfEnd() {
        stopMoving()
        onTimelineFinishListener?.invoke()
        setProgressToSeekbarsQuietly(0)
        currentTimeSec = startTimeSeconds
        currTimeDelta = 0f
        currentTimeView.text = formatTime(startTimeSeconds)
        moveCurrentTimeChip(0)
        floatProgress = 0f
    }

    fun moveSegment() {
        // Pixels per tick. In cut mode the strip is widened to W × fullDurationSec / 60, so this
        // comes to W × 0.042 / 60 per tick: one original width per 60 s, whatever the duration.
        val speed = segmentsView.width / (fullDurationSec / 0.042f)
        val distanceToMove = segmentsView.translationX - speed
        translation = distanceToMove
        segmentsView.translationX = distanceToMove
    }

    // Reports the shown time without assigning currentTimeSec. The cut window spans 30 s on each
    // side of it, which is 60 s in all.
    private fun setCurrentTimeAndStartEnd() {
        val currentTimeToSave = currentTimeSec + currTimeDelta.roundToLong()
        onPlaybackStepListener?.invoke(currentTimeToSave)
        currentTimeView.text = formatTime(currentTimeToSave)
        cutModeStartTime = currentTimeToSave - 30
        startTime.text = formatTime(cutModeStartTime)
        cutModeEndTime = currentTimeToSave + 30
        endTime.text = formatTime(cutModeEndTime)
    }

    fun enableCutMode() {
        // Moves progress off a gap first. That runs the seek bar listener and updates
        // currentTimeSec, so the window computed next is centred on a recorded time.
        jumpToNextIntervalIfNeeded()
        setCurrentTimeAndStartEnd()
        stopMoving()
        isCutMode = true
        startTimeToSave = cutModeStartTime
        selectedDurationTextView.visibility = View.VISIBLE
        updateDurationTextView()
        seekBar.invisible()
        slidingView.visible()
        seekBarBack.apply {
            // Progress 50000 puts the back thumb at the centre, where the scrolling strip meets
            // it.
            progress = 50_000
            layoutParams.height = dpToPx(85f)
            thumb = resources.getDrawable(R.drawable.seek_bar_thumb_88, null)
        }
        moveCurrentTimeChip(seekBarBack.progress)
        // Widens the strip so 60 s of timeline fills the current width. For example, 1000 px over
        // 3600 s becomes 60000 px.
        segmentsView.layoutParams.width =
            (segmentsView.width * (fullDurationSec.toFloat() / 60f)).toInt()
        val timeDomain = domainData!!
        segmentsView.drawSegments(
            timeDomain.timelineSegments.map { it.startTime to it.endTime },
            timeDomain.startTime,
            timeDomain.endTime
        )
        segmentsView.requestLayout()
        // Posted so the width read here is the new one after layout. The translation puts
        // currentTimeSec under the centre of the back seek bar.
        post {
            val trX: Float =
                (segmentsView.width.toFloat() / fullDurationSec *
                        (currentTimeSec - startTimeSeconds))
            segmentsView.translationX = -trX + (seekBarBack.width / 2)
        }
        requestLayout()
        segmentsView.setOnTouchListener { view, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    stopMoving()
                    dX = view.x - event.rawX
                }
                MotionEvent.ACTION_UP -> {
                    onStopDragListener?.invoke(currentTimeSec + currTimeDelta.roundToLong())
                }
                MotionEvent.ACTION_MOVE -> {
                    // The strip's x is held between minX and half of maxX.
                    val maxX: Float = (segmentsFrame.width.toFloat() - dpToPx(32f))
                    val minX: Float =
                        (maxX - view.width - (view.width.toFloat() / fullDurationSec * 30))
                            .coerceAtMost(0F)
                    val newX: Float = (event.rawX + dX).coerceIn(minX, maxX / 2)
                    // Converts pixel motion to seconds at fullDurationSec / width seconds per
                    // pixel. At 60000 px over 3600 s, dragging 100 px to the right gives −6 s.
                    val diff: Float = -(fullDurationSec.toFloat() / view.width * (newX - segmentsView.translationX))
                    currTimeDelta += diff
                    setCurrentTimeAndStartEnd()
                    segmentsView.translationX = newX
                }
            }
            // Consumes every touch event, so the strip gets the whole gesture.
            true
        }
    }

    // Same search as getNextStartTimeToJump, except that past the end of every segment it targets
    // the last segment's end, not the timeline end. Assigning seekBar.progress runs the change
    // listener, which moves currentTimeSec there.
    private fun jumpToNextIntervalIfNeeded() {
        if (isOnEmpty(currentTimeSec)) {
            val timeDomain = domainData!!
            var targetTime: Long? = timeDomain.timelineSegments.sortedBy { it.startTime }
                .firstOrNull { currentTimeSec < it.startTime }?.startTime
            if (currentTimeSec > timeDomain.timelineSegments.maxBy { it.endTime }.endTime)
                targetTime = timeDomain.timelineSegments.maxBy { it.endTime }.endTime

            targetTime?.let {
                floatProgress = getProgressForTime(it)
                seekBar.progress = floatProgress.roundToInt()
            }
        }
    }

    // Leaves cut mode. The seek bars return to floatProgress, which cut-mode ticks do not advance,
    // and the accumulated currTimeDelta is dropped.
    fun disableCutMode() {
        stopMoving()
        isCutMode = false
        startTimeToSave = null
        durationToSave = null
        currTimeDelta = 0f
        leftBarValue = 0f
        rightBarValue = 1f

        startTime.text = formatTime(startTimeSeconds)
        endTime.text = formatTime(endTimeSeconds)
        setProgressToSeekbarsQuietly(floatProgress.toInt())
        moveCurrentTimeChip(floatProgress.toInt())

        seekBar.visible()

        seekBarBack.apply {
            layoutParams.height = dpToPx(60f)
            thumb = resources.getDrawable(R.drawable.seek_bar_thumb_60, null)
        }
        slidingView.gone()
        slidingView.reset()
        segmentsView.apply {
            // Undoes the widening from enableCutMode and resets the scroll offset. It also
            // replaces the drag listener with one that consumes touches and does nothing.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

            val timeDomain = domainData!!
            drawSegments(
                timeDomain.timelineSegments.map { it.startTime to it.endTime },
                timeDomain.startTime,
                timeDomain.endTime
            )
            requestLayout()
            translationX = 0f
            setOnTouchListener { _, _ -> true }
        }
        currentTimeView.apply {
            visible()
            text = formatTime(currentTimeSec)
        }
        selectedDurationTextView.visibility = View.GONE
    }

    // Detaches the listener while setting seekBar, so no chip move, currentTimeSec change or
    // listener call follows.
    private fun setProgressToSeekbarsQuietly(prog: Int) {
        seekBarBack.progress = prog
        seekBar.apply {
            setOnSeekBarChangeListener(null)
            progress = prog
            setOnSeekBarChangeListener(seekbarChangeListener)
        }
    }

    // Passes the shown position in seconds, the selected start and the whole-second duration. With
    // cutModeStartTime 1000, left 0.25 and right 0.75: start 1015.0, end 1000 + 45, duration 30.
    fun saveInterval(callback: (Double, Double, Int) -> Unit): Unit =
        with(callback) {
            val bytesTime: Double = currTimeDelta + currentTimeSec.toDouble()
            val startTime: Double = cutModeStartTime.toDouble() + (leftBarValue * 60)
            val duration: Double =
                (cutModeStartTime + (rightBarValue * 60).roundToLong()) - startTime
            this(bytesTime, startTime, duration.roundToInt())
        }

    // Maps a bar fraction onto the cut window. With the 60 s window, 0.5 gives cutModeStartTime +
    // 30.
    private fun calcSliderTime(sliderPercentage: Float): Long {
        val duration = cutModeEndTime - cutModeStartTime
        val sliderDuration = (duration * sliderPercentage).roundToLong()
        return cutModeStartTime + sliderDuration
    }

    private fun setSlidingListener() {
        slidingView.reset()
        slidingView.setListener(
            object : SlidingWindowView.Listener {
                // Fades the time label in. Only the left bar (bar 0) also records startTimeToSave.
                override fun onDragRangeBarStart(bar: Int, left: Float, right: Float): Unit =
                    with(barTimeView) {
                        alpha = 0f
                        visibility = View.VISIBLE
                        if (bar == 0) {
                            val startTimeSec = calcSliderTime(left)
                            startTimeToSave = startTimeSec
                            text = formatTime(startTimeSec)
                        } else {
                            text = formatTime(calcSliderTime(right))
                        }
                        animate().alpha(1f).setDuration(500).start()
                    }

                override fun onDragRangeBar(bar: Int, left: Float, right: Float): Boolean {
                    leftBarValue = left
                    rightBarValue = right
                    val sliderPercentage: Float = if (bar == 0) left else right
                    val segmentsWidth = segmentsFrame.width
                    // Screen x of the dragged bar within segmentsFrame. The label is centred on
                    // it, then clamped so it stays within the frame's left edge and its width plus
                    // the padding.
                    val xMax = segmentsFrame.absX() + segmentsFrame.width * (sliderPercentage * 100_000) / 100_000
                    val halfBarTimeViewWidth = barTimeView.width.toFloat() / 2
                    val xDelim = xMax - halfBarTimeViewWidth
                    val timelinePaddingStart = this@TimelineView.paddingStart

                    with(barTimeView) {
                        x = when {
                            xDelim < segmentsFrame.absX() -> segmentsFrame.absX().toFloat()
                            xMax + halfBarTimeViewWidth > segmentsWidth + timelinePaddingStart ->
                                (segmentsWidth + timelinePaddingStart - width).toFloat()
                            else -> xDelim.toFloat()
                        }
                        text = formatTime(calcSliderTime(sliderPercentage))
                    }
                    updateDurationTextView()
                    return true
                }

                // Fades the label out over 500 ms, then removes it from layout.
                override fun onDragRangeBarEnd(bar: Int, left: Float, right: Float): Unit =
                    with(barTimeView) {
                        alpha = 1f
                        animate()
                            .alpha(0f)
                            .setDuration(500)
                            .withEndAction { barTimeView.visibility = View.GONE }
                            .start()
                    }
            }
        )
    }

    private fun updateDurationTextView() {
        // Uses the same start and duration formula as saveInterval, so the label matches what
        // saveInterval reports.
        val startTime: Double = cutModeStartTime.toDouble() + (leftBarValue * 60)
        val duration: Double =
            (cutModeStartTime + (rightBarValue * 60).roundToLong()) - startTime
        selectedDurationTextView.text =
            "${context.getString(R.string.download_video_dialog_selected_duration)} " +
                    "${context.getString(R.string.download_video_dialog_after_colon, duration.roundToInt().toString())}"
    }
    
    // Inverse of getProgressForTime, rounded. With progress 25000, fullDurationSec 3600 and a
    // start of 1000 this gives 1000 + 900 = 1900.
    private fun calcTime(progress: Long): Long {
        return startTimeSeconds + (fullDurationSec.toFloat() / 100_000 * progress).roundToLong()
    }
    
    private fun formatTime(time: Long): String {
        // Epoch seconds are shown as HH:mm:ss in the segment data's time zone if one is set,
        // otherwise in the default one.
        val dateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        domainData?.timeZone?.let { dateFormat.timeZone = it }
        return dateFormat.format(Date(time * 1000))
    }
    
    // Centres the time chip over the thumb position derived from progress. The chip is clamped at
    // the view's start padding on the left and at the back seek bar's width plus padding on the
    // right. With a 1000 px bar, progress 50000 puts the centre 500 px past the bar's x.
    private fun moveCurrentTimeChip(progress: Int) {
        val seekBarWidth = seekBarBack.width
        val maxXLimit = paddingStart
        val maxX = seekBarBack.absX() + seekBarBack.width * progress / 100_000
        val minXLimit = paddingStart + seekBarWidth + segmentsFrame.paddingStart * 2
        val halfCurrentTimeViewWidth = currentTimeView.width.toFloat() / 2
        val xDelim = maxX - halfCurrentTimeViewWidth
        
        currentTimeView.x = when {
            xDelim < maxXLimit -> maxXLimit.toFloat()
            maxX + halfCurrentTimeViewWidth > minXLimit -> (minXLimit - currentTimeView.width).toFloat()
            else -> xDelim
        }
    }
//endregion
}
