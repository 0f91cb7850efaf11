/*
 * Carries a ticket's device and app details, read from JSON by Gson and passed between components
 * as a Parcelable. writeToParcel writes the eleven strings in constructor order, and
 * createFromParcel reads them back by position into the same constructor slots. A null field
 * therefore comes back null, and reordering either side alone would silently swap values.
 */
package com.cyrivik.dashboard.data.repository.ticket.model.ticket

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The device and app the ticket was sent from. Every field is a string, sizes and versions too.
 */
data class Device(
    @SerializedName("email") val email: String? = "",
    @SerializedName("os") val os: String? = "",
    @SerializedName("os_version") val osVersion: String? = "",
    @SerializedName("app_version") val appVersion: String? = "",
    @SerializedName("bundle_id") val bundleId: String? = "",
    @SerializedName("device") val device: String? = "",
    @SerializedName("size") val size: String? = "",
    @SerializedName("density") val density: String? = "",
    @SerializedName("current_view") val currentView: String? = "",
    @SerializedName("country") val country: String? = "",
    @SerializedName("locale") val locale: String? = ""
) : Parcelable {

    /**
     * Strings only, so writeString records nulls itself and no presence flags are needed. The
     * order must match createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(email, os, osVersion, appVersion, bundleId, device, size, density, currentView,
            country, locale).forEach { parcel.writeString(it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR, so it appears as the class's static CREATOR field, which
     * Parcel reads look up.
     */
    companion object CREATOR : Parcelable.Creator<Device> {
        override fun createFromParcel(parcel: Parcel): Device {
            // The eleven readString calls must stay in the order writeToParcel's list uses, from
            // email to locale.
            return Device(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the asked size with every slot null, for the Parcel to fill when it
         * reads a Device array.
         */
        override fun newArray(size: Int): Array<Device?> {
            return arrayOfNulls(size)
        }
    }
}
