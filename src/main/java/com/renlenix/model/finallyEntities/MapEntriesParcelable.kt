package com.renlenix.model.finallyEntities

import android.os.Parcel
import android.os.Parcelable

/**
 * One entry (an sbcode and a name) of the contacts picked, passed to another screen in an Intent.
 */
class MapEntriesParcelable(
    var key: String?,
    var value: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MapEntriesParcelable> {
        override fun createFromParcel(parcel: Parcel): MapEntriesParcelable = MapEntriesParcelable(parcel)
        override fun newArray(size: Int): Array<MapEntriesParcelable?> = arrayOfNulls(size)
    }
}
