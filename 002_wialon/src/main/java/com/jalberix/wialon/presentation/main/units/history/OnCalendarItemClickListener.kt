package com.jalberix.wialon.presentation.main.units.history

/**
 * Told which day of a calendar strip was tapped.
 */
interface OnCalendarItemClickListener {
    fun onItemClick(calendarDate: Calendar)
}
