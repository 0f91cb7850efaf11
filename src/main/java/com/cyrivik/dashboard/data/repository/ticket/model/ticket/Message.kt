package com.cyrivik.dashboard.data.repository.ticket.model.ticket

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * These are the values of Message.type. TEXT is the default when type is absent.
 */
const val MESSAGE_TYPE_TEXT = 0
const val MESSAGE_TYPE_IMAGE = 1

/**
 * state is worked out from readAt whenever it is read, since Gson sets readAt after the object is
 * built: null or empty gives SENT, anything else READ. A state set on the message (SENDING, FAILED)
 * is kept in sendState and wins.
 */
@Parcelize
data class Message(
    @SerializedName("body") var body: String? = "",
    @SerializedName("attachment") val attachment: String? = "",
    @SerializedName("created_at") val createdAt: Int? = 0,
    @SerializedName("id") val id: Int? = 0,
    @SerializedName("is_admin") val isAdmin: Boolean? = false,
    @SerializedName("read_at") val readAt: String? = "",
    @SerializedName("ticket_id") val ticketId: Int? = 0,
    @SerializedName("type") val type: Int? = MESSAGE_TYPE_TEXT,
    @SerializedName("updated_at") val updatedAt: Int? = 0,
    @SerializedName("user") val user: User? = User(),
    private var sendState: MessageState? = null
) : Parcelable {

    var state: MessageState
        get() = sendState ?: if (readAt.isNullOrEmpty()) MessageState.SENT else MessageState.READ
        set(value) { sendState = value }

    companion object {
        /** Reads what writeToParcel wrote, through the creator that @Parcelize generates. */
        @Suppress("UNCHECKED_CAST")
        fun createFromParcel(parcel: Parcel): Message =
            (Message::class.java.getField("CREATOR").get(null) as Parcelable.Creator<Message>).createFromParcel(parcel)
    }
}
