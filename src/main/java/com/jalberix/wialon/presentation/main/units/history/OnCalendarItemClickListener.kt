/*
 * Callback through which the calendar strip reports the day the user tapped.
 */
package com.jalberix.wialon.presentation.main.units.history

/**
 * Told which calendar day the user picked.
 */
interface OnCalendarItemClickListener {
    fun onItemClick(calendarDate: Calendar)
}
