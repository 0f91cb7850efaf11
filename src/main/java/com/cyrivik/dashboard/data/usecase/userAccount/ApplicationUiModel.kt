/*
 * Holds one app's name, id and selection flag for the UI, and writes them to a Parcel in the same
 * order the parcel constructor reads them back.
 */
package com.cyrivik.dashboard.data.usecase.userAccount

import android.os.Parcel
import android.os.Parcelable

data class ApplicationUiModel(
    val appName: String = "",
    val appId: Int = 0,
    var selected: Boolean = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appName)
        parcel.writeInt(appId)
        // The flag is stored as an int, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        parcel.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApplicationUiModel> {
        override fun createFromParcel(parcel: Parcel): ApplicationUiModel {
            return ApplicationUiModel(parcel)
        }

        override fun newArray(size: Int): Array<ApplicationUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
