/*
 * Declares the dashboard backend's HTTP endpoints as a Retrofit service interface, whose
 * implementation Retrofit generates. Each method returns an RxJava Observable that performs the
 * request when it is subscribed. Most calls take the auth token as an explicit Authorization
 * header argument, and BaseRepository keeps the stored token for this. Most calls also scope data
 * by application id, through a path segment or a filter query. Methods typed
 * Observable<Response<...>> deliver any HTTP status as a value whose code and headers can be read,
 * while methods typed with the bare body report non-2xx replies through onError.
 */
package com.cyrivik.dashboard.data.remote

import com.cyrivik.dashboard.data.repository.filters.model.Assignee
import com.cyrivik.dashboard.data.repository.filters.model.Tag
import com.cyrivik.dashboard.data.repository.notifications.model.Notification
import com.cyrivik.dashboard.data.repository.ticket.model.ChangeAssigneeRequestBody
import com.cyrivik.dashboard.data.repository.ticket.model.ChangesRequestBody
import com.cyrivik.dashboard.data.repository.ticket.model.CreateSavedReplyBody
import com.cyrivik.dashboard.data.repository.ticket.model.CreateTagBody
import com.cyrivik.dashboard.data.repository.ticket.model.EditTagBody
import com.cyrivik.dashboard.data.repository.ticket.model.ReplyAllRequestBody
import com.cyrivik.dashboard.data.repository.ticket.model.SavedReply
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.AddTagsBody
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Message
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.NewMessage
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Status
import com.cyrivik.dashboard.data.repository.ticket.model.ticket.Ticket
import com.cyrivik.dashboard.data.repository.user.Application
import com.cyrivik.dashboard.data.repository.user.LoginResponse
import com.cyrivik.dashboard.data.repository.user.Password
import com.cyrivik.dashboard.data.repository.user.Profile
import com.cyrivik.dashboard.data.repository.user.UserAccount

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface CyrivikApi {


    /**
     * Sends the credentials as form fields instead of a JSON body. Wrapping LoginResponse in
     * Response lets a rejected login be read from its status code rather than arriving as an
     * error.
     */
    @FormUrlEncoded
    @POST("login")
    fun login(
        @Field("email") email: String,
        @Field("password") password: String
    ): Observable<Response<LoginResponse>>

    @GET("applications")
    fun getUserApplications(@Header("Authorization")authToken: String): Observable<Response<MainResponse<List<Application>>>>


    /**
     * Retrofit expands each filter list into one repeated query parameter per element, so
     * selectedStatus [1, 3] becomes filter[status_id]=1&filter[status_id]=3. An empty default list
     * adds nothing, which leaves that filter off. A page holds 30 tickets unless perPage is given.
     */
    @GET("applications/{application_id}/tickets")
    fun getUserTickets(@Path("application_id") id: Int,
                       @Header("Authorization")authToken: String,
                       @Query("page") page: Int,
                       @Query("filter[status_id]") selectedStatus: List<Int> = listOf(),
                       @Query("filter[priority_id]") selectedPriorities: List<Int> = listOf(),
                       @Query("filter[assignee_id]") selectedAssignees: List<Int> = listOf(),
                       @Query("filter[by_tags]") selectedTags: List<Int> = listOf(),
                       @Query("per_page") perPage: Int = 30,
                       @Query("include") include: String = "status,device,priority"): Observable<Response<MainResponse<List<Ticket>>>>

    /**
     * seen is sent as true unless the caller overrides it. include asks for assignee and logs in
     * addition to what the ticket list requests.
     */
    @GET("applications/{application_id}/tickets/{ticket_id}")
    fun getTicketInfo(@Path("application_id") id: Int,
                      @Path("ticket_id") ticketID: Int,
                      @Query("seen") seen: Boolean = true,
                      @Query("include") include: String = "status,assignee,priority,device,logs"): Observable<Response<MainResponse<Ticket>>>


    /**
     * page has no default and follows the defaulted pages parameter, so Kotlin callers must pass
     * it by name or also give pages explicitly.
     */
    @GET("messages")
    fun getChatHistory(@Header("Authorization") authToken: String,
                       @Query("filter[ticket_id]") id: Int,
                       @Query("per_page") pages: Int = 30,
                       @Query("page") page: Int): Observable<MainResponse<List<Message>>>


    /**
     * The created Message comes back as the bare body, so an HTTP error reaches onError.
     */
    @POST("applications/{application_id}/tickets/{ticket_id}/send_message")
    fun sendMessage(
        @Path("application_id") appId: Int,
        @Path("ticket_id") ticketId: Int,
        @Header("Authorization") authToken: String,
        @Body message: NewMessage): Observable<Message>


    /**
     * The new status id is a path segment, while ChangesRequestBody travels as the PATCH body.
     */
    @PATCH("applications/{application_id}/tickets/status/{status}")
    fun changeTicketStatus(@Path("application_id") appId: Int,
                           @Path("status") status: Int,
                           @Header("Authorization") authToken: String,
                           @Body changesBody: ChangesRequestBody): Observable<Response<MainResponse<Status>>>


    @PATCH("applications/{application_id}/tickets/priority/{priority}")
    fun changeTicketPriority(@Path("application_id") appId: Int,
                             @Path("priority") status: Int,
                             @Header("Authorization") authToken: String,
                             @Body changesBody: ChangesRequestBody): Observable<Response<MainResponse<Status>>>

    @PATCH("applications/{application_id}/tickets/change_assignee")
    fun changeTicketAssignee(@Path("application_id") appId: Int,
                             @Header("Authorization") authToken: String,
                             @Body changeAssigneeRequestBody: ChangeAssigneeRequestBody): Observable<Response<MainResponse<Boolean>>>


    /**
     * Returns the bare Boolean body, so an HTTP failure arrives through onError rather than as a
     * false value.
     */
    @POST("applications/{application_id}/tickets/multi_send_message")
    fun replyToMultipleTickets(@Path("application_id") appId: Int,
                               @Header("Authorization") authToken: String,
                               @Body replyAllRequestBody: ReplyAllRequestBody): Observable<Boolean>

    /**
     * per_page defaults to 1000 and no page parameter is sent, so only the first page of up to
     * 1000 admins is fetched.
     */
    @GET("applications/{application_id}/admins")
    fun getAdmins(@Path("application_id") appId: Int,
                  @Header("Authorization") authToken: String,
                  @Query("per_page") pages: Int = 1000): Observable<Response<MainResponse<List<Assignee>>>>

    /**
     * Uses the same single-page fetch of up to 1000 records as getAdmins.
     */
    @GET("applications/{application_id}/tags")
    fun getTags(@Path("application_id") appId: Int,
                @Header("Authorization") authToken: String,
                @Query("per_page") pages: Int = 1000): Observable<Response<MainResponse<List<Tag>>>>

    /**
     * The application scope is a filter query here, not a path segment. sort is passed to the
     * server exactly as written.
     */
    @GET("replies")
    fun getSavedReplies(@Query("filter[application_id]") appId: Int,
                        @Query("per_page") pages: Int = 1000,
                        @Query("sort") order: String = "-created_at"): Observable<Response<MainResponse<List<SavedReply>>>>

    @POST("tags-tickets")
    fun addTagsToTickets(@Header("Authorization") authToken: String, @Body addTagsBody: AddTagsBody): Observable<Response<List<List<Tag>>>>

    @POST("new-tags-tickets")
    fun createNewTag(@Body createTagBody: CreateTagBody): Observable<Response<List<Tag>>>

    @POST("replies")
    fun addSavedReply(@Body savedReplyBody: CreateSavedReplyBody): Observable<SavedReply>

    @PATCH("replies/{reply_id}")
    fun editSavedReply(@Path("reply_id") replyID: Int,
                       @Body addReplyBody: CreateSavedReplyBody): Observable<SavedReply>

    @GET("user")
    fun getUserAccount(@Header("Authorization") authToken: String): Observable<MainResponse<UserAccount>>


    /**
     * per_page defaults to 3, so each page holds at most three notifications and callers advance
     * page to get more.
     */
    @GET("notifications")
    fun getAllNotifications(@Query("filter[application_id]") appId: Int,
                            @Header("Authorization") authToken: String,
                            @Query("page") page: Int,
                            @Query("per_page") perPage: Int = 3): Observable<Response<MainResponse<List<Notification>>>>


    @PATCH("tags/{tag_id}")
    fun editTag(@Path("tag_id") tagId: Int,
                @Body editTagBody: EditTagBody): Observable<MainResponse<Tag>>

    @PATCH("settings/profile")
    fun editProfile(@Header("Authorization") authToken: String,
                    @Body profile: Profile): Observable<UserAccount>

    @PATCH("settings/password")
    fun changePassword(@Header("Authorization") authToken: String,
                       @Body password: Password): Observable<Any>

    /**
     * Multipart upload whose single part is named file. The part's content type comes from the
     * RequestBody the caller builds.
     */
    @Multipart
    @POST("users/{user_id}/image")
    fun updateImage(@Path("user_id") userID: Int,
                    @Header("Authorization") authToken: String,
                    @Part("file") image: RequestBody): Observable<UserAccount>


    /**
     * Uses the same single file part as updateImage, addressed by ticket id alone, and parses the
     * reply as a Message.
     */
    @Multipart
    @POST("tickets/{ticket_id}/images")
    fun sendAttachment(@Path("ticket_id") ticketID: Int,
                       @Header("Authorization") authToken: String,
                       @Part("file") attachment: RequestBody): Observable<Message>


}
