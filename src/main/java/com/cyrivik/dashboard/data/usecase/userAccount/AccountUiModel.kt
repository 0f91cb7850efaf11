/*
 * Holds a user's name, image, email and app list for the UI and converts it to and from an Android
 * Parcel. The parcel constructor reads fields in exactly the order writeToParcel writes them, and
 * hands each app to ApplicationUiModel for its own part.
 */
package com.cyrivik.dashboard.data.usecase.userAccount

import android.os.Parcel
import android.os.Parcelable

data class AccountUiModel(
    val userName: String = "",
    val userImage: String = "",
    val userEmail: String = "",
    val userApps: List<ApplicationUiModel> = listOf()
) : Parcelable {
    /**
     * The !! calls throw if a string slot reads back as null; writeToParcel only writes the
     * non-null String fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        // app count followed by each app written without a null marker
        List(parcel.readInt()) { ApplicationUiModel.createFromParcel(parcel) }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userName)
        parcel.writeString(userImage)
        parcel.writeString(userEmail)
        // The count goes before the apps so the reader knows how many to read; an empty list
        // writes just 0.
        parcel.writeInt(userApps.size)
        for (app in userApps) {
            app.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountUiModel> {
        override fun createFromParcel(parcel: Parcel): AccountUiModel {
            return AccountUiModel(parcel)
        }

        override fun newArray(size: Int): Array<AccountUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
