/*
 * Retrofit suspend endpoints for group counseling rooms, split between room-keyed paths and
 * booking-keyed batch operations. Methods that return a DTO hand back the parsed body directly, so
 * Retrofit turns a non-2xx reply into an exception. Methods that return Response<Unit> give back
 * the HTTP status for the caller to check and discard any body. In each room method, the Kotlin
 * parameter counselingId fills the {counselingRoomId} path segment. Every call must run inside a
 * coroutine.
 */
package com.nhn.android.kin.call.network.service

import com.nhn.android.kin.call.network.model.CancelReasonCounselingRequest
import com.nhn.android.kin.call.network.model.ControlCounselingRoomRequestDTO
import com.nhn.android.kin.call.network.model.ControlCounselingRoomUserRequestDTO
import com.nhn.android.kin.call.network.model.CounselingCancelReasonTypesDTO
import com.nhn.android.kin.call.network.model.CounselingRoomAllowsDTO
import com.nhn.android.kin.call.network.model.CounselingRoomDTO
import com.nhn.android.kin.call.network.model.CounselingRoomJoinDTO
import com.nhn.android.kin.call.network.model.CounselingRoomLoginUserDTO
import com.nhn.android.kin.call.network.model.CounselingRoomStatusDTO
import com.nhn.android.kin.call.network.model.CounselingRoomUserDTO
import com.nhn.android.kin.call.network.model.CounselingRoomUserJoinRequestDTO

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface KinCounselingRoomUsersService {
    /**
     * Fetches join information for the room identified by the substituted path value.
     */
    @GET("v1/counseling-rooms/{counselingRoomId}/join")
    suspend fun getGroupClassOpen(
        @Path("counselingRoomId") counselingId: Long
    ): CounselingRoomJoinDTO

    @GET("v1/counseling-rooms/{counselingRoomId}/allows")
    suspend fun getGroupClassAllows(
        @Path("counselingRoomId") counselingId: Long
    ): CounselingRoomAllowsDTO

    /**
     * There is no path parameter here, so everything sent travels in the serialized request body,
     * and success is judged from the returned Response.
     */
    @POST("v1/counseling-room-users/profile")
    suspend fun joinGroupClass(
        @Body params: CounselingRoomUserJoinRequestDTO
    ): Response<Unit>

    @GET("v1/counseling-room-users/{counselingRoomId}/pre-profile")
    suspend fun getPreProfile(
        @Path("counselingRoomId") counselingId: Long
    ): CounselingRoomLoginUserDTO

    @GET("v1/counseling-room-users/{counselingRoomId}/profile")
    suspend fun getMyProfile(
        @Path("counselingRoomId") counselingId: Long
    ): CounselingRoomUserDTO

    @GET("v1/counseling-room-users/{counselingRoomId}/host-profile")
    suspend fun getExpertInfo(
        @Path("counselingRoomId") counselingId: Long
    ): CounselingRoomUserDTO

    /**
     * The room's users arrive as a JSON array that is parsed straight into a list.
     */
    @GET("v1/counseling-room-users/{counselingRoomId}")
    suspend fun getCounselingRoomUserList(
        @Path("counselingRoomId") counselingId: Long
    ): List<CounselingRoomUserDTO>

    @GET("v1/counseling-rooms/{counselingRoomId}")
    suspend fun getGroupClassInfo(@Path("counselingRoomId") counselingId: Long): CounselingRoomDTO

    /**
     * This is the only room endpoint here on the v2 path; the others are all v1.
     */
    @GET("v2/counseling-rooms/{counselingRoomId}/status")
    suspend fun getGroupClassStatus(
        @Path("counselingRoomId") counselingId: Long
    ): CounselingRoomStatusDTO

    /**
     * Sends one control request that applies to the room as a whole, while sendUserControl below
     * posts a request for each user.
     */
    @POST("v1/counseling-rooms/allow-control")
    suspend fun sendAllUserControl(
        @Body params: ControlCounselingRoomRequestDTO
    ): Response<Unit>

    @POST("v1/counseling-room-users/control")
    suspend fun sendUserControl(@Body params: ControlCounselingRoomUserRequestDTO): Response<Unit>

    /**
     * Sends a POST with no parameters and no body, so nothing in the call itself scopes it to a
     * room or a user.
     */
    @POST("v1/counseling-room-users/refresh-all")
    suspend fun groupCallAllOut(): Response<Unit>

    /**
     * Batch start and finish are keyed by booking, not by room, so the caller needs a bookingId
     * rather than a counseling room ID.
     */
    @POST("v1/bookings/{bookingId}/counselings/batch-start")
    suspend fun startGroupClass(@Path("bookingId") bookingId: Long): Response<Unit>

    @POST("v1/bookings/{bookingId}/counselings/batch-finish")
    suspend fun finishGroupClass(@Path("bookingId") bookingId: Long): Response<Unit>

    /**
     * Lists the cancel reason types for the booking as a JSON array.
     */
    @GET("v1/bookings/{bookingId}/cancel-reason-types")
    suspend fun getCancelGroupClassReasons(@Path("bookingId") bookingId: Long): List<CounselingCancelReasonTypesDTO>

    /**
     * Combines the bookingId path value with a cancel-reason body in a single POST.
     */
    @POST("v1/bookings/{bookingId}/counselings/batch-cancel")
    suspend fun cancelGroupClass(
        @Path("bookingId") bookingId: Long,
        @Body params: CancelReasonCounselingRequest
    ): Response<Unit>
}
