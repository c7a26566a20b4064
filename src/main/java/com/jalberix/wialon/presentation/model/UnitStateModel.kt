/*
 * Carries one unit's movement and sensor snapshot between Android components by flattening it into
 * a Parcel and rebuilding it. writeToParcel writes each nullable number as an int flag, 0 for null
 * or 1 for present, and writes the value only when it is present. The two strings and the time
 * zone are written directly, because Parcel encodes their null itself. CREATOR reads the same
 * sequence back in the same field order, so adding, removing or reordering a field means changing
 * both sides together, or every later field is read from the wrong bytes.
 */
package com.jalberix.wialon.presentation.model

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap
import java.util.SimpleTimeZone

/**
 * fuelLevel is the only mutable property. It has a default but sits before required parameters, so
 * a call that leaves it out must pass the later arguments by name.
 */
data class UnitStateModel(
        val from_t_ms: Long?,
        val from_x: Double?,
        val from_y: Double?,
        val to_t_ms: Long?,
        val to_x: Double?,
        val to_y: Double?,
        val state: Int?,
        val ignition: Boolean?,
        var fuelLevel: Map<Long, Double>? = null,
        val maxSpeed: Int?,
        val currSpeed: Int?,
        val avgSpeed: Int?,
        val avgSpeedWithMetrics: String?,
        val distance: Int?,
        val distanceWithMetrics: String?,
        val odometer: Int?,
        val course: Int?,
        val altitude: Int?,
        val serverTimeInMs: Long?,
        val serverTimeZone: SimpleTimeZone?) : Parcelable {
    /**
     * Zero means the flattened form holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (from_t_ms == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(from_t_ms)
        }
        if (from_x == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(from_x)
        }
        if (from_y == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(from_y)
        }
        if (to_t_ms == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(to_t_ms)
        }
        if (to_x == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(to_x)
        }
        if (to_y == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(to_y)
        }
        if (state == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(state)
        }
        if (ignition == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean is stored as an int 1 or 0, and the reader treats any nonzero value as
            // true.
            dest.writeInt(if (ignition) 1 else 0)
        }
        if (fuelLevel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The `!!` is needed because fuelLevel is a var and cannot be smart-cast. An empty map
            // writes flag 1 and size 0, so it reads back as an empty map, not as null. For
            // example, {1000→50.0, 2000→48.5} is written as 1, 2, 1000L, 50.0, 2000L, 48.5.
            dest.writeInt(fuelLevel!!.size)
            for ((key, value) in fuelLevel!!) {
                dest.writeLong(key)
                dest.writeDouble(value)
            }
        }
        if (maxSpeed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxSpeed)
        }
        if (currSpeed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(currSpeed)
        }
        if (avgSpeed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(avgSpeed)
        }
        // writeString records null itself, so no presence flag is written before it.
        dest.writeString(avgSpeedWithMetrics)
        if (distance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(distance)
        }
        dest.writeString(distanceWithMetrics)
        if (odometer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(odometer)
        }
        if (course == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(course)
        }
        if (altitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(altitude)
        }
        if (serverTimeInMs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(serverTimeInMs)
        }
        // This uses Java serialization, which SimpleTimeZone supports, and a null value
        // round-trips as null.
        dest.writeSerializable(serverTimeZone)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnitStateModel> = object : Parcelable.Creator<UnitStateModel> {
            override fun createFromParcel(`in`: Parcel): UnitStateModel {
                // Kotlin evaluates arguments left to right, so the reads happen in
                // constructor-parameter order and each flag is consumed just before its value.
                return UnitStateModel(
                        if (`in`.readInt() != 0) `in`.readLong() else null,
                        if (`in`.readInt() != 0) `in`.readDouble() else null,
                        if (`in`.readInt() != 0) `in`.readDouble() else null,
                        if (`in`.readInt() != 0) `in`.readLong() else null,
                        if (`in`.readInt() != 0) `in`.readDouble() else null,
                        if (`in`.readInt() != 0) `in`.readDouble() else null,
                        if (`in`.readInt() != 0) `in`.readInt() else null,
                        if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                        if (`in`.readInt() != 0) {
                            // entries are stored as interleaved key/value pairs after the size
                            val size = `in`.readInt()
                            // LinkedHashMap keeps the order in which the entries were written,
                            // which is the iteration order of the source map. The size also
                            // presizes the map.
                            val map = LinkedHashMap<Long, Double>(size)
                            for (i in 0 until size) {
                                // Keys come from a Map, so writeToParcel never produces duplicate
                                // keys here.
                                map[`in`.readLong()] = `in`.readDouble()
                            }
                            map
                        } else null,
                        if (`in`.readInt() != 0) `in`.readInt() else null,
                        if (`in`.readInt() != 0) `in`.readInt() else null,
                        if (`in`.readInt() != 0) `in`.readInt() else null,
                        `in`.readString(),
                        if (`in`.readInt() != 0) `in`.readInt() else null,
                        `in`.readString(),
                        if (`in`.readInt() != 0) `in`.readInt() else null,
                        if (`in`.readInt() != 0) `in`.readInt() else null,
                        if (`in`.readInt() != 0) `in`.readInt() else null,
                        if (`in`.readInt() != 0) `in`.readLong() else null,
                        `in`.readSerializable() as SimpleTimeZone?)
            }

            // The framework calls this when it unparcels arrays, and every slot starts as null.
            override fun newArray(size: Int): Array<UnitStateModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
