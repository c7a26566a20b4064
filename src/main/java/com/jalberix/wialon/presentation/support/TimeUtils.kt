/*
 * Every function sets the given zone on a new formatter before formatting, so the result depends
 * on that zone and not on the device's. formatDateTime uses explicit SimpleDateFormat patterns in
 * the default locale and backs the day, month and weekday helpers. timeFormat and dateFormat
 * follow the device's formats, and formatToYesterdayOrToday combines them with ServerTime to label
 * message times.
 */
package com.jalberix.wialon.presentation.support

import android.content.Context
import android.text.format.DateFormat
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.ServerTime
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Formats instants (in ms unless said otherwise) for display in a given time zone, normally the
 * server's.
 */
object TimeUtils {

    fun formatDateTime(timeMs: Long, pattern: String, timeZone: TimeZone): String =
        SimpleDateFormat(pattern, Locale.getDefault()).apply { this.timeZone = timeZone }.format(Date(timeMs))

    /**
     * The time of day in the device's 12 or 24 hour setting.
     */
    fun timeFormat(context: Context, timeMs: Long, timeZone: TimeZone): String =
        DateFormat.getTimeFormat(context).apply { this.timeZone = timeZone }.format(Date(timeMs))

    /**
     * The date in the device's short date format.
     */
    fun dateFormat(context: Context, timeMs: Long, timeZone: TimeZone): String =
        DateFormat.getDateFormat(context).apply { this.timeZone = timeZone }.format(Date(timeMs))

    /**
     * Patterns: "d" is the day of month without a leading zero, "LLLL" the stand-alone full month
     * name, "EEE" the short weekday name, and "d MMMM" the day followed by the month name in its
     * formatting form.
     */
    fun dayFormat(timeMs: Long, timeZone: TimeZone): String = formatDateTime(timeMs, "d", timeZone)

    fun monthFormat(timeMs: Long, timeZone: TimeZone): String = formatDateTime(timeMs, "LLLL", timeZone)

    fun dayOfWeekShortFormat(timeMs: Long, timeZone: TimeZone): String = formatDateTime(timeMs, "EEE", timeZone)

    fun dayMonthFormat(timeMs: Long, timeZone: TimeZone): String = formatDateTime(timeMs, "d MMMM", timeZone)

    /**
     * A message time in seconds as "Today, 10:15" or "Yesterday, 10:15" relative to the server's
     * current day, and as date and time when older.
     */
    fun formatToYesterdayOrToday(context: Context, timeSec: Long, serverTime: ServerTime): String {
        // The input is in seconds, and today comes from the server's clock, not the device's.
        val timeMs = timeSec * 1000
        val zone = serverTime.timeZone
        val time = timeFormat(context, timeMs, zone)
        val messageDay = Calendar.getInstance(zone).apply { timeInMillis = timeMs }
        val today = Calendar.getInstance(zone).apply { timeInMillis = serverTime.timeInMs }
        // Calendar.add rolls over year boundaries, so on the first day of a year, yesterday is the
        // last day of the year before. That is why isSameDay compares YEAR as well as DAY_OF_YEAR.
        val yesterday = (today.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -1) }
        return when {
            isSameDay(messageDay, today) -> "${context.getString(R.string.today)}, $time"
            isSameDay(messageDay, yesterday) -> "${context.getString(R.string.yesterday)}, $time"
            else -> "${dateFormat(context, timeMs, zone)} $time"
        }
    }

    private fun isSameDay(first: Calendar, second: Calendar): Boolean =
        first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
            first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
}
