/*
 * Keeps the Calendar, the end flag and the optional bounds in the args, so the Bundle constructor
 * can rebuild the dialog. The Calendar is written back on every picker change, so a recreated
 * dialog shows the last time picked. onCreateView reuses the date-time layout with only the time
 * picker showing. OK clamps the Calendar's milliseconds to the bounds before calling the target.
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
 * Picks the hour and minute of one end of the playback interval (from tells which). The picked
 * time is kept within minTime..maxTime (milliseconds) when they are given, and sent to the
 * target, a Controller that implements OnTimeChanged.
 */
class TimePickerDialog<T> : Controller where T : Controller, T : TimePickerDialog.OnTimeChanged {

    constructor(dateTime: Calendar, from: Boolean, minTime: Long?, maxTime: Long?, listener: T) : super() {
        this.dateTime = dateTime
        this.from = from
        this.minTime = minTime
        this.maxTime = maxTime
        args.putSerializable(ARG_DATE_TIME, dateTime)
        args.putBoolean(ARG_FROM, from)
        // Missing bounds are left out of the args, so containsKey restores them as null.
        minTime?.let { args.putLong(ARG_MIN_TIME, it) }
        maxTime?.let { args.putLong(ARG_MAX_TIME, it) }
        targetController = listener
    }

    constructor(args: Bundle) : super(args) {
        // The cast throws if the date-time argument is missing.
        dateTime = args.getSerializable(ARG_DATE_TIME) as Calendar
        from = args.getBoolean(ARG_FROM)
        minTime = if (args.containsKey(ARG_MIN_TIME)) args.getLong(ARG_MIN_TIME) else null
        maxTime = if (args.containsKey(ARG_MAX_TIME)) args.getLong(ARG_MAX_TIME) else null
    }

    interface OnTimeChanged {
        fun timeChanged(dateTime: Long, from: Boolean)
    }

    private var dateTime: Calendar
    private var from: Boolean
    private var minTime: Long?
    private var maxTime: Long?
    private lateinit var binding: ControllerDateTimePickerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerDateTimePickerBinding.inflate(inflater, container, false)
        binding.switchButton.gone()
        binding.tvTitle.text = resources!!.getString(if (from) R.string.time_from else R.string.time_to)

        // hour and minute exist from API 23 on; older releases use currentHour and currentMinute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.timePicker.hour = dateTime.get(Calendar.HOUR_OF_DAY)
            binding.timePicker.minute = dateTime.get(Calendar.MINUTE)
        } else {
            binding.timePicker.currentHour = dateTime.get(Calendar.HOUR_OF_DAY)
            binding.timePicker.currentMinute = dateTime.get(Calendar.MINUTE)
        }
        // Follows the device's 12- or 24-hour setting.
        binding.timePicker.setIs24HourView(DateFormat.is24HourFormat(binding.root.context))
        // Only the hour and minute change; the day stays the one in dateTime.
        binding.timePicker.setOnTimeChangedListener { _, hourOfDay, minute ->
            dateTime.set(Calendar.HOUR_OF_DAY, hourOfDay)
            dateTime.set(Calendar.MINUTE, minute)
            // Seconds are zeroed, so a pick of 10:30 means 10:30:00 on the Calendar's day;
            // milliseconds keep whatever the Calendar held, and the Calendar given to the first
            // constructor is changed in place.
            dateTime.set(Calendar.SECOND, 0)
            args.putSerializable(ARG_DATE_TIME, dateTime)
        }

        binding.btnOk.setOnClickListener {
            // An untouched picker sends its starting time, still clamped; with minTime at 09:00, a
            // pick of 08:45 sends 09:00.
            var time = dateTime.timeInMillis
            minTime?.let { if (time < it) time = it }
            maxTime?.let { if (time > it) time = it }
            (targetController as? OnTimeChanged)?.timeChanged(time, from)
            router.popController(this)
        }
        binding.btnDismiss.setOnClickListener { router.popController(this) }
        binding.dialogWindow.setOnClickListener { router.popController(this) }

        setVisible(true, binding.timePicker)
        setVisible(false, binding.datePicker)
        return binding.root
    }

    companion object {
        private const val ARG_DATE_TIME = ".date_time"
        private const val ARG_FROM = ".from"
        private const val ARG_MIN_TIME = ".min_time"
        private const val ARG_MAX_TIME = ".max_time"
    }
}
