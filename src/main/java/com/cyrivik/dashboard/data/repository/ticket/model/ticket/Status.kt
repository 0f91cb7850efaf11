/*
 * Ticket status that Gson fills from JSON and that Android can pass in a Parcel, with integer
 * constants for four statuses beside it.
 */
package com.cyrivik.dashboard.data.repository.ticket.model.ticket

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

const val STATUS_NEW = 1
const val STATUS_IN_PROGRESS = 2
const val STATUS_HOLD = 3
const val STATUS_CLOSED = 4

/**
 * JSON key class maps to classX; id is var, so it can change after parsing.
 */
@Parcelize
data class Status(
    @SerializedName("class") val classX: String? = "",
    @SerializedName("color") val color: String? = "",
    @SerializedName("created_at") val createdAt: String? = "",
    @SerializedName("description") val description: String? = "",
    @SerializedName("id") var id: Int? = 0,
    @SerializedName("name") val name: String? = "",
    @SerializedName("updated_at") val updatedAt: String? = ""
) : Parcelable {

    /**
     * CREATOR is fetched by reflection, so a missing public CREATOR field throws at runtime, not
     * at compile time.
     */
    companion object {
        /** Reads what writeToParcel wrote, through the creator that @Parcelize generates. */
        @Suppress("UNCHECKED_CAST")
        fun createFromParcel(parcel: Parcel): Status =
            (Status::class.java.getField("CREATOR").get(null) as Parcelable.Creator<Status>).createFromParcel(parcel)
    }
}
