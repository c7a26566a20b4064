/*
 * Parcelable carrier that puts a server time value and its SimpleTimeZone into a Bundle.
 * writeToParcel writes the long and then the zone as a Serializable, and the Parcel constructor
 * reads them back in that same order. Because of this, the write and read sequences must always
 * change together.
 */
package com.jalberix.wialon.presentation.reports

import android.os.Parcel
import android.os.Parcelable
import java.util.SimpleTimeZone

data class ServerTimeModel (
        val time: Long,
        val timeZone: SimpleTimeZone
    ) : Parcelable{

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ServerTimeModel> = object : Parcelable.Creator<ServerTimeModel> {
            override fun createFromParcel(source: Parcel): ServerTimeModel {
                return ServerTimeModel(source)
            }

            override fun newArray(size: Int): Array<ServerTimeModel?> {
                return arrayOfNulls(size)
            }

        }
    }

    protected constructor(`in`: Parcel) : this(`in`.readLong(),
            `in`.readSerializable() as SimpleTimeZone)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(time)
        out.writeSerializable(timeZone)
    }
}
