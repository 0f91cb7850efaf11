/*
 * Gson-mapped assignee with a local checked flag, made Parcelable so it can travel in Bundles and
 * Intents; the Parcel constructor must read fields in the same order that writeToParcel writes
 * them.
 */
package com.cyrivik.dashboard.data.repository.filters.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Assignee(
    @SerializedName("email")
    val email: String? = "",
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("image")
    val image: String? = "",
    @SerializedName("name")
    val name: String? = "",
    var checked: Boolean = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        // a non-zero flag precedes a present id
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        // id is nullable, so a flag of 1 followed by the value is written, or just 0; email, image
        // and name go through writeString, which accepts null.
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(image)
        parcel.writeString(name)
        // Stored as 1 or 0 and read back as a non-zero test.
        parcel.writeInt(if (checked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Assignee> {
        override fun createFromParcel(parcel: Parcel): Assignee {
            return Assignee(parcel)
        }

        override fun newArray(size: Int): Array<Assignee?> {
            return arrayOfNulls(size)
        }
    }

}
