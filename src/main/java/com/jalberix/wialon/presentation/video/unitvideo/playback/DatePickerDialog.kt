/*
 * Shows a Conductor dialog with a calendar for picking a date. It hands the result back to the
 * controller that opened it. The calendar listener edits the shared `dateTime` in place, and OK
 * sends its millis to `targetController` before popping the dialog. Dismiss, or a tap on the
 * window, pops the dialog without calling back. The time picker is filled from the same calendar
 * but stays hidden, because `isDateMode` is never changed here.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback

import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerDateTimePickerBinding
import com.jalberix.wialon.presentation.support.gone
import com.jalberix.wialon.presentation.support.setVisible
import java.util.Calendar

/**
 * `T` must be both a Controller and an `OnDateChanged`, so the same object can be set as
 * `targetController` and can also receive `dateChanged`.
 */
class DatePickerDialog<T> : Controller where T : Controller, T : DatePickerDialog.OnDateChanged {

    /**
     * The date is also put into `args` so that the Bundle constructor can rebuild the dialog when
     * the router recreates it. `maxTime` is written to `args` only when it is non-null.
     */
    constructor(dateTime: Calendar, maxTime: Long?, listener: T) : super() {
        this.dateTime = dateTime
        args.putSerializable(ARG_DATE_TIME, dateTime)
        targetController = listener
        this.maxTime = maxTime
        maxTime?.let {
            args.putLong(ARG_MAX_TIME, it)
        }
    }

    private var isDateMode : Boolean = true
    private var maxTime : Long? = null

    private lateinit var dateTime : Calendar
    private lateinit var binding : ControllerDateTimePickerBinding

    interface OnDateChanged{
        fun dateChanged(dateTime: Long)
    }

    companion object {
        private const val ARG_DATE_TIME = ".date_time"
        private const val ARG_MAX_TIME = ".max_time"
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerDateTimePickerBinding.inflate(inflater, container, false)

        binding.switchButton.gone()

        // Sends the epoch millis of the calendar as edited by the date listener. The `as?` cast
        // skips the callback when the target is missing or is not an `OnDateChanged`.
        binding.btnOk.setOnClickListener {
            (targetController as? OnDateChanged)?.dateChanged(dateTime.timeInMillis)
            router.popController(this)
        }

        binding.btnDismiss.setOnClickListener {
            router.popController(this)
        }

        binding.dialogWindow.setOnClickListener {
            router.popController(this)
        }

        // When `maxTime` is null, the widget keeps its own upper limit on selectable days.
        maxTime?.let {
            binding.datePicker.maxDate = it
        }


            binding.tvTitle.text = resources!!.getString(R.string.time_from)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                binding.timePicker.hour = dateTime.get(Calendar.HOUR_OF_DAY)
                binding.timePicker.minute = dateTime.get(Calendar.MINUTE)
            } else {
                binding.timePicker.currentHour = dateTime.get(Calendar.HOUR_OF_DAY)
                binding.timePicker.currentMinute = dateTime.get(Calendar.MINUTE)
            }
            binding.timePicker.setIs24HourView(DateFormat.is24HourFormat(binding.root.context))
            binding.timePicker.setOnTimeChangedListener { _, _, _ -> }

            // The calendar widget works in the device time zone, so shift by the zone offset difference
            val currentDateTime = Calendar.getInstance()
            val deviceTimeZone = currentDateTime.timeZone
            // `rawOffset` ignores daylight saving. For example, a device at UTC+3 and a calendar
            // at UTC give a `timeDiff` of 10800000. The widget is then given a time 3 hours
            // earlier, so it shows the calendar's own day.
            val timeDiff = deviceTimeZone.rawOffset - dateTime.timeZone.rawOffset
            binding.datePicker.date = dateTime.timeInMillis - timeDiff
            // Only year, month and day are overwritten, so the hour and minute of `dateTime` are
            // kept. The `month` value is 0-based, matching `Calendar.MONTH`.
            binding.datePicker.setOnDateChangeListener { _, year, month, dayOfMonth ->
                dateTime.set(Calendar.YEAR, year)
                dateTime.set(Calendar.MONTH, month)
                dateTime.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            }

        // With `isDateMode` left true, the calendar is shown and the time picker is hidden.
        setVisible(!isDateMode, binding.timePicker)
        setVisible(isDateMode, binding.datePicker)
        return binding.root
    }


    override fun onAttach(view: View) {
        super.onAttach(view)
    }

    /**
     * Conductor uses this constructor for recreation. Only the date is read back from `args`;
     * `maxTime` stays null.
     */
    constructor(args: Bundle) : super(args) {
        dateTime = args.getSerializable(ARG_DATE_TIME) as Calendar
    }
}
