/*
 * Pairs a day's offset from today with its server time for one calendar cell.
 */
package com.jalberix.wialon.presentation.main.units.history

import com.jalberix.wialon.data.utils.ServerTime

data class Calendar(val offsetFromNow: Int, val date: ServerTime)
