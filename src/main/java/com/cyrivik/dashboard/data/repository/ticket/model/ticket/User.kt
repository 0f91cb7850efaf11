/*
 * Holds a ticket user's fields, read from JSON by Gson through the SerializedName keys, and passes
 * them between Android components as a Parcelable. writeToParcel and createFromParcel must handle
 * the fields in the same order: email, then the id flag and value, then image, name and roles.
 */
package com.cyrivik.dashboard.data.repository.ticket.model.ticket

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("email") val email: String? = "",
    @SerializedName("id") val id: Int? = 0,
    @SerializedName("image") val image: String? = "",
    @SerializedName("name") val name: String? = "",
    @SerializedName("roles") val roles: List<String>? = emptyList()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        // A presence flag precedes the id; a null id is written as a single 0
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(image)
        parcel.writeString(name)
        parcel.writeStringList(roles)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<User> {
        /**
         * Reading the flag decides whether a second int is consumed: with flag 0 the id becomes
         * null and the next read is image. Any change to the write order must be mirrored here.
         */
        override fun createFromParcel(parcel: Parcel): User {
            return User(
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()
            )
        }

        /**
         * Parcel uses this to build typed arrays, which start filled with nulls.
         */
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
