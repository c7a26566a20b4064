/*
 * Holds an expandable group of rows that can be passed between components as a Parcelable. Its
 * child list, display value and one-shot expansion request are read by the section view holders.
 */
package com.jalberix.wialon.presentation.main.units.info

import android.os.Parcelable

import com.jalberix.wialon.presentation.support.grouprecyclerview.Parent

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Section(
    val name: String,
    val hasChild: Boolean,
    val child: MutableList<SectionChild> = mutableListOf(),
    var value: String = "",
    var expanded: Boolean? = null
) : Parent<SectionChild>, Parcelable {
    override fun getChildList() = child
    override fun isDefaultExpanded() = false

    /**
     * Two sections are equal when their names match, whatever their children, value or expansion
     * state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Section) return false
        if (name != other.name) return false
        return true
    }

    /**
     * Uses only the name, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        return name.hashCode() * 31
    }
}
