package com.cyrivik.dashboard.data.repository.ticket.model.ticket

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyrivik.dashboard.data.usecase.tickets.LogUiModel
import com.cyrivik.dashboard.utils.getFullDateHashed

/**
 * One line of the app log sent with the ticket. createdAt is in seconds, like the ticket's.
 */
data class Log(
    @SerializedName("created_at") val createdAt: Long? = 0,
    @SerializedName("message") val message: String? = "",
    @SerializedName("tag") val tag: String? = "",
    @SerializedName("type") val type: String? = ""
) : Parcelable {

    // A presence flag precedes createdAt: 1 then the value, or a single 0 for null.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        createdAt?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        parcel.writeString(message)
        parcel.writeString(tag)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Log> {
        override fun createFromParcel(parcel: Parcel): Log {
            return Log(
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Log?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * A missing time becomes 0 and missing texts become empty; lang picks the date's language.
 */
fun Log.toLogUiModel(lang: String = "en"): LogUiModel = LogUiModel(
    createdAt = getFullDateHashed(createdAt ?: 0, lang),
    message = message ?: "",
    tag = tag ?: "",
    type = type ?: ""
)
