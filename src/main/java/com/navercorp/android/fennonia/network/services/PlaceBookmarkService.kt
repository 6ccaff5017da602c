/*
 * Declares Retrofit calls to check, add and remove a place bookmark and to fetch a place's contact
 * details.
 */
package com.navercorp.android.fennonia.network.services

import app.place.model.PlaceBookmarkRemoved
import app.place.model.PlaceBookmarked
import app.place.model.PlaceContactDetails
import app.place.model.PlaceToBookmark
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PlaceBookmarkService {
    /**
     * The leading slash makes these routes resolve from the host root, dropping any path in the
     * base URL.
     */
    @GET("/my/external/bookmarks/{placeId}")
    suspend fun isBookmarked(
        @Path("placeId") placeId: String
    ): PlaceBookmarked

    @GET("/my/external/places/{placeId}")
    suspend fun getPlaceContactDetails(
        @Path("placeId") placeId: String
    ): PlaceContactDetails

    /**
     * Sends the PlaceToBookmark body and decodes the reply into the same PlaceBookmarked shape
     * that isBookmarked returns.
     */
    @POST("/my/external/bookmarks")
    suspend fun bookmark(
        @Body placeToBookmark: PlaceToBookmark
    ): PlaceBookmarked

    @DELETE("/my/external/bookmarks/{placeId}")
    suspend fun removeBookmarked(
        @Path("placeId") placeId: String
    ): PlaceBookmarkRemoved
}
