/*
 * A Conductor controller shown as a dialog for choosing a date and time for the "from" or "to" end
 * of a range. The public constructor keeps the Calendar, the end flag and the optional bounds in
 * fields and mirrors them into args, so the Bundle constructor can rebuild the same state. In
 * onCreateView, the date picker and time picker listeners both write into the one shared dateTime
 * Calendar. The switch button swaps which picker is visible. OK hands the resulting millis to the
 * target controller, and any dismissal pops the dialog.
 */
package com.jalberix.wialon.presentation.reports

import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerDateTimePickerBinding
import com.jalberix.wialon.presentation.support.TimeUtils
import com.jalberix.wialon.presentation.support.setVisible
import java.util.Calendar

/**
 * The generic bound lets the listener constructor take only a Controller that also implements
 * OnDateTimeChanged.
 */
class DateTimePickerDialog<T> : Controller where T : Controller, T : DateTimePickerDialog.OnDateTimeChanged {

    /**
     * True while the date picker is visible and the time picker is hidden.
     */
    private var isDateMode = true
    private lateinit var dateTime: Calendar
    private var isFrom = true
    /**
     * The bounds are epoch millis, and null means no bound in that direction.
     */
    private var minTime: Long? = null
    private var maxTime: Long? = null
    private lateinit var binding: ControllerDateTimePickerBinding

    /**
     * Restores state from args. A missing bound reads back as the -1 default and becomes null.
     */
    constructor(args: Bundle) : super(args) {
        isFrom = true
        dateTime = args.getSerializable(ARG_DATE_TIME) as Calendar
        isFrom = args.getBoolean(ARG_IS_FROM)
        minTime = args.getLong(ARG_MIN_TIME, -1)
        if (minTime == -1L) {
            minTime = null
        }
        maxTime = args.getLong(ARG_MAX_TIME, -1)
        if (maxTime == -1L) {
            maxTime = null
        }
    }

    /**
     * A null bound is left out of args, so the Bundle constructor restores it as null. The stored
     * Calendar is the caller's instance and is changed in place by the pickers.
     */
    constructor(
        dateTime: Calendar, isFrom: Boolean,
        minTime: Long?, maxTime: Long?,
        listener: T
    ) : super() {
        this.isFrom = isFrom
        this.dateTime = dateTime
        this.minTime = minTime
        this.maxTime = maxTime
        args.putSerializable(ARG_DATE_TIME, dateTime)
        args.putBoolean(ARG_IS_FROM, isFrom)
        if (minTime != null) {
            args.putLong(ARG_MIN_TIME, minTime)
        }
        if (maxTime != null) {
            args.putLong(ARG_MAX_TIME, maxTime)
        }
        // The listener is held as target controller, and OK looks it up there.
        targetController = listener
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        binding = ControllerDateTimePickerBinding.inflate(
            inflater,
            container,
            false
        )

        // The dialog opens in date mode, so the label shows the other picker's value, the time.
        binding.switchButton.text =
            TimeUtils.timeFormat(
                binding.root.context,
                dateTime.timeInMillis,
                dateTime.timeZone
            )

        binding.btnOk.setOnClickListener {
            // If the target is missing or doesn't implement the interface, nothing is reported but
            // the dialog still closes.
            val listener = targetController as? OnDateTimeChanged
            listener?.dateTimeChanged(isFrom, dateTime.timeInMillis)

            router.popController(this)
        }

        binding.btnDismiss.setOnClickListener { router.popController(this) }
        // Tapping outside the dialog closes it without reporting a result.
        binding.dialogWindow.setOnClickListener { router.popController(this) }

        // Only the date picker is limited by maxTime. The time listener below checks minTime
        // alone.
        maxTime?.let {
            binding.datePicker.maxDate = it
        }

        minTime?.let {
            binding.datePicker.minDate = it
        }

        val dialog = this
        binding.tvTitle.text = resources!!.getString(if (isFrom) R.string.from else R.string.to)

        // hour and minute need API 23. Older versions use currentHour and currentMinute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.timePicker.hour = dateTime[Calendar.HOUR_OF_DAY]
            binding.timePicker.minute = dateTime[Calendar.MINUTE]
        } else {
            binding.timePicker.currentHour = dateTime[Calendar.HOUR_OF_DAY]
            binding.timePicker.currentMinute = dateTime[Calendar.MINUTE]
        }

        binding.timePicker.setIs24HourView(DateFormat.is24HourFormat(binding.root.context))

        binding.timePicker.setOnTimeChangedListener { _: TimePicker?, hourOfDay: Int, min: Int ->
            var changed = true
            // Example: minTime is 09:30 on the same day as dateTime. Choosing 09:15 resets the
            // picker to 09:30 and leaves dateTime unchanged, while choosing 09:15 on a later day
            // is stored.
            dialog.minTime?.let {
                val minCal = Calendar.getInstance(dateTime.timeZone)
                minCal.timeInMillis = dialog.minTime!!
                val minH = minCal[Calendar.HOUR_OF_DAY]
                val minM = minCal[Calendar.MINUTE]
                // Only a time on the minimum's own day (same year and day of year) is checked.
                // An earlier time is snapped back to the minimum and not stored.
                if (minCal[Calendar.YEAR] == dateTime[Calendar.YEAR] &&
                    minCal[Calendar.DAY_OF_YEAR] == dateTime[Calendar.DAY_OF_YEAR] &&
                    (hourOfDay < minH || (hourOfDay == minH && min < minM))
                ) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        dialog.binding.timePicker.hour = minH
                        dialog.binding.timePicker.minute = minM
                    } else {
                        dialog.binding.timePicker.currentHour = minH
                        dialog.binding.timePicker.currentMinute = minM
                    }
                    changed = false
                }
            }

            if (changed) {
                dateTime[Calendar.HOUR_OF_DAY] = hourOfDay
                dateTime[Calendar.MINUTE] = min
                // A "to" time gets second 59 so the whole chosen minute is included, for example
                // 14:05 becomes 14:05:59. A "from" time starts at second 0.
                dateTime[Calendar.SECOND] = if (!isFrom) 59 else 0
            }
        }

        // The date picker shows dates in the device zone, and the shift makes it show the date as
        // seen in dateTime's zone. Example: device UTC+3, dateTime's zone UTC, 23:00 UTC on the
        // 5th. That is the 6th locally, but minus 3h it shows the 5th. rawOffset leaves out
        // daylight saving.
        val localOffset = Calendar.getInstance().timeZone.rawOffset
        val cityOffset = dateTime.timeZone.rawOffset

        val offset = (localOffset) - cityOffset
        binding.datePicker.date = (dateTime.timeInMillis - offset)
        // Only year, month and day are replaced, so the chosen time is kept. The month is
        // zero-based in both the callback and Calendar.
        binding.datePicker.setOnDateChangeListener { _, year, month, dayOfMonth ->
            dateTime[Calendar.YEAR] = year
            dateTime[Calendar.MONTH] = month
            dateTime[Calendar.DAY_OF_MONTH] = dayOfMonth
        }

        // Each Fade is started just before its own picker's visibility change, so each transition
        // animates only that picker. Afterwards the label shows the value of the picker now
        // hidden.
        binding.switchButton.setOnClickListener {
            isDateMode = !isDateMode
            val timePickerTransition = Fade()
            timePickerTransition.duration = 300
            timePickerTransition.addTarget(R.id.timePicker)
            // Start recording changes to the view hierarchy
            TransitionManager.beginDelayedTransition(
                binding.dialogContainer as ViewGroup,
                timePickerTransition
            )
            setVisible(!isDateMode, binding.timePicker)

            val datePickerTransition = Fade()
            datePickerTransition.duration = 300
            datePickerTransition.addTarget(R.id.datePicker)
            // Start recording changes to the view hierarchy
            TransitionManager.beginDelayedTransition(
                binding.dialogContainer as ViewGroup,
                datePickerTransition
            )
            setVisible(isDateMode, binding.datePicker)
            if (isDateMode) {
                binding.switchButton.text =
                    TimeUtils.timeFormat(
                        binding.root.context,
                        dateTime.timeInMillis,
                        dateTime.timeZone
                    )
            } else {
                binding.switchButton.text =
                    TimeUtils.dateFormat(
                        binding.root.context,
                        dateTime.timeInMillis,
                        dateTime.timeZone
                    )
            }
        }
        return binding.root
    }

    /**
     * Result callback for the target controller. isFrom tells which end was edited, and dateTime
     * is epoch millis.
     */
    interface OnDateTimeChanged {
        fun dateTimeChanged(isFrom: Boolean, dateTime: Long)
    }

    companion object {
        /**
         * Keys for the args Bundle, written by the listener constructor and read by the Bundle
         * constructor.
         */
        private const val ARG_DATE_TIME = ".date_time"
        private const val ARG_IS_FROM = ".is_from"
        private const val ARG_MIN_TIME = ".min_time"
        private const val ARG_MAX_TIME = ".max_time"
    }
}
