/*
 * Holds one title/value row inside a section, and can be passed between components as a
 * Parcelable.
 */
package com.jalberix.wialon.presentation.main.units.info

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class SectionChild(
    val title: String,
    var value: String,
    val isLinkify: Boolean = true,
    val id: Long? = null,
    val isNameTitle: Boolean = false
) : Parcelable {
    /**
     * isNameTitle is left out, so two rows that differ only in that flag count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SectionChild) return false
        if (title != other.title) return false
        if (value != other.value) return false
        if (isLinkify != other.isLinkify) return false
        if (id != other.id) return false
        return true
    }

    /**
     * Combines the same four fields that equals compares, so equal rows always share a hash.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + (if (isLinkify) 1 else 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
    }
}
