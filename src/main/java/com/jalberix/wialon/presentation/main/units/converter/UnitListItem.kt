/*
 * Holds the display-ready values for one unit row. The text fields are already formatted as
 * strings, and color state lists style the ignition icon, the ignition background and the
 * last-message background.
 */
package com.jalberix.wialon.presentation.main.units.converter

import android.content.res.ColorStateList

class UnitListItem(val id: Long,
                   val name: String,
                   val hasData: Boolean,
                   val lastMessageTime: String,
                   val startTime: String,
                   val duration: String,
                   val speed: String,
                   val address: String,
                   val distance: String,
                   val ignitionIconColor: ColorStateList,
                   val ignitionBackgoundColor: ColorStateList,
                   val lastMessateBackgoundColor: ColorStateList)
