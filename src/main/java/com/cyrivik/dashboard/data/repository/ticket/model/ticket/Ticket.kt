/*
 * Holds one support ticket as decoded from JSON, with each property bound to its snake_case key
 * through Gson's SerializedName, and converts it for the screen layer. Tickets cross Android
 * process or component boundaries as Parcelables. writeToParcel and CREATOR.createFromParcel must
 * move field for field in the same order, and nested types write and read themselves in place. The
 * toTicketUiModel extension flattens the timestamps, the device details, the screenshots and the
 * logs into a TicketUiModel, turning every missing value into an empty string, zero or an empty
 * list.
 */
package com.cyrivik.dashboard.data.repository.ticket.model.ticket

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyrivik.dashboard.data.repository.filters.model.Assignee
import com.cyrivik.dashboard.data.repository.filters.model.Tag
import com.cyrivik.dashboard.data.usecase.tickets.TicketUiModel
import com.cyrivik.dashboard.utils.getFullDateHashed

/**
 * Every property is nullable with a default, so a ticket built with no arguments has zeros, empty
 * strings, empty lists and empty nested objects.
 */
data class Ticket(
    @SerializedName("admin_unread_count")
    val adminUnreadCount: Int? = 0,
    @SerializedName("application_id")
    val applicationId: Int? = 0,
    @SerializedName("assignee")
    val assignee: Assignee? = Assignee(),
    @SerializedName("client_unread_count")
    val clientUnreadCount: Int? = 0,
    @SerializedName("created_at")
    val createdAt: Long? = 0,
    @SerializedName("description")
    val description: String? = "",
    @SerializedName("device_id")
    val deviceId: Int? = 0,
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("image")
    val image: String? = "",
    @SerializedName("images")
    val images: List<String>? = listOf(),
    @SerializedName("is_new_message")
    val isNewMessage: Boolean? = false,
    @SerializedName("status_id")
    val statusId: Int? = 0,
    @SerializedName("tags")
    val tags: List<Tag>? = listOf(),
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("updated_at")
    val updatedAt: Long? = 0,
    @SerializedName("client_last_message")
    val clientLastMessage: Message? = Message(),
    @SerializedName("admin_last_message")
    val adminLastMessage: Message? = Message(),
    @SerializedName("last_user")
    val lastUser: User? = User(),
    @SerializedName("last_answer")
    val lastAnswer: Message? = Message(),
    @SerializedName("status")
    var status: Status? = Status(),
    @SerializedName("priority")
    val priority: Status? = Status(),
    @SerializedName("device")
    val device: Device? = Device(),
    @SerializedName("logs")
    val logs: List<Log>? = listOf()
) : Parcelable {

    // Each nullable value is preceded by a presence flag: 1 when set, 0 when null.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order here is the wire format: createFromParcel reads the same fields in the same
        // sequence, so adding, removing or moving a field means editing both places identically.
        with(parcel) {
            adminUnreadCount?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
            applicationId?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
            // A nested object follows its flag directly and writes its own fields, so only its
            // createFromParcel can read it back.
            assignee?.let { writeInt(1); assignee.writeToParcel(parcel, 0) } ?: writeInt(0)
            clientUnreadCount?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
            createdAt?.let { writeInt(1); writeLong(it) } ?: writeInt(0)
            // Strings carry no flag because Parcel.writeString and readString already handle null.
            writeString(description)
            deviceId?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
            id?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
            writeString(image)
            writeStringList(images)
            // Two ints encode the three states: true gives 1,1, false gives 1,0 and null gives a
            // single 0.
            isNewMessage?.let { writeInt(1); writeInt(if (it) 1 else 0) } ?: writeInt(0)
            statusId?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
            // The list is written as flag, size, then each element: two tags give 1, 2, tag, tag,
            // an empty list gives 1, 0, and null gives 0. This lets the reader tell an empty list
            // from a missing one.
            tags?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { it.writeToParcel(parcel, 0) }
            } ?: let { writeInt(0) }
            writeString(title)
            // The flag is an int even though the value that follows is a long.
            updatedAt?.let { writeInt(1); writeLong(it) } ?: writeInt(0)
            clientLastMessage?.let { writeInt(1); clientLastMessage.writeToParcel(parcel, 0) } ?: writeInt(0)
            adminLastMessage?.let { writeInt(1); adminLastMessage.writeToParcel(parcel, 0) } ?: writeInt(0)
            lastUser?.let { writeInt(1); lastUser.writeToParcel(parcel, 0) } ?: writeInt(0)
            lastAnswer?.let { writeInt(1); lastAnswer.writeToParcel(parcel, 0) } ?: writeInt(0)
            status?.let { writeInt(1); it.writeToParcel(parcel, 0) } ?: writeInt(0)
            priority?.let { writeInt(1); priority.writeToParcel(parcel, 0) } ?: writeInt(0)
            device?.let { writeInt(1); device.writeToParcel(parcel, 0) } ?: writeInt(0)
            logs?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { it.writeToParcel(parcel, 0) }
            } ?: let { writeInt(0) }
        }
    }

    // Zero means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR gives Ticket the static CREATOR field that Android looks up to
    // rebuild Parcelables.
    companion object CREATOR : Parcelable.Creator<Ticket> {
        override fun createFromParcel(parcel: Parcel): Ticket {
            with(parcel) {
                // Inside the if, the first readInt consumes the presence flag, and the value is
                // read only when that flag is nonzero.
                val adminUnreadCount: Int? = if (readInt() != 0) readInt() else null
                val applicationId: Int? = if (readInt() != 0) readInt() else null
                val assignee: Assignee? = if (readInt() != 0) Assignee.createFromParcel(parcel) else null
                val clientUnreadCount: Int? = if (readInt() != 0) readInt() else null
                val createdAt: Long? = if (readInt() != 0) readLong() else null
                val description: String? = readString()
                val deviceId: Int? = if (readInt() != 0) readInt() else null
                val id: Int? = if (readInt() != 0) readInt() else null
                val image: String? = readString()
                val images: List<String>? = createStringArrayList()
                val isNewMessage: Boolean? = if (readInt() != 0) readInt() != 0 else null
                val statusId: Int? = if (readInt() != 0) readInt() else null
                val tags: List<Tag>? =
                    if (readInt() != 0) {
                        // The size is read before the elements so that buildList consumes exactly
                        // that many Tag records, leaving the parcel positioned at title.
                        val size = readInt()
                        buildList {
                            for (i in 0 until size) {
                                add(Tag.createFromParcel(parcel))
                            }
                        }
                    } else {
                        null
                    }
                val title: String? = readString()
                val updatedAt: Long? = if (readInt() != 0) readLong() else null
                val clientLastMessage: Message? = if (readInt() != 0) Message.createFromParcel(parcel) else null
                val adminLastMessage: Message? = if (readInt() != 0) Message.createFromParcel(parcel) else null
                val lastUser: User? = if (readInt() != 0) User.createFromParcel(parcel) else null
                val lastAnswer: Message? = if (readInt() != 0) Message.createFromParcel(parcel) else null
                val status: Status? = if (readInt() != 0) Status.createFromParcel(parcel) else null
                val priority: Status? = if (readInt() != 0) Status.createFromParcel(parcel) else null
                val device: Device? = if (readInt() != 0) Device.createFromParcel(parcel) else null
                val logs: List<Log>? =
                    if (readInt() != 0) {
                        val size = readInt()
                        buildList {
                            for (i in 0 until size) {
                                add(Log.createFromParcel(parcel))
                            }
                        }
                    } else {
                        null
                    }

                // Every argument is passed explicitly, so a value that was null when written comes
                // back as null rather than taking the constructor default.
                return Ticket(
                    adminUnreadCount,
                    applicationId,
                    assignee,
                    clientUnreadCount,
                    createdAt,
                    description,
                    deviceId,
                    id,
                    image,
                    images,
                    isNewMessage,
                    statusId,
                    tags,
                    title,
                    updatedAt,
                    clientLastMessage,
                    adminLastMessage,
                    lastUser,
                    lastAnswer,
                    status,
                    priority,
                    device,
                    logs
                )
            }
        }

        /**
         * Android uses this when it unparcels arrays of tickets, and the slots start as null.
         */
        override fun newArray(size: Int): Array<Ticket?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * The default lang is "en", and the same lang goes to date formatting and to each log's
 * conversion. A null timestamp is formatted as 0. The os field joins the two parts even when they
 * are missing: "Android" with version "14" gives "Android V_14", and a null device gives " V_".
 */
fun Ticket.toTicketUiModel(lang: String = "en"): TicketUiModel {
    return TicketUiModel(
        createdAt = getFullDateHashed(createdAt ?: 0, lang),
        updatedAt = getFullDateHashed(updatedAt ?: 0, lang),
        email = this.device?.email ?: "",
        os = "${this.device?.os ?: ""} V_${this.device?.osVersion ?: ""}",
        version = this.device?.appVersion ?: "",
        appId = this.device?.bundleId ?: "",
        device = this.device?.device ?: "",
        size = this.device?.size ?: "",
        density = this.device?.density ?: "",
        view = this.device?.currentView ?: "",
        country = this.device?.country ?: "",
        locale = this.device?.locale ?: "",
        screenshots = this.images ?: emptyList(),
        logs = this.logs?.map { it.toLogUiModel(lang) } ?: emptyList()
    )
}
