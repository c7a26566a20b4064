/*
 * Switches a screen to another unit; selection hooks default to no-ops.
 */
package com.jalberix.wialon.presentation.main.units

interface UnitChangeable {
    fun changeUnit(unitId: Long, unitName: String)
    fun resetSelection() {}
    fun removeSelection() {}
}
