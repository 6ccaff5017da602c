/*
 * Models a service configuration response as nested immutable data classes that Gson fills field
 * by field, and serializes the whole tree back to JSON. The root groups editor, infrastructure,
 * user and API settings; of these only editorInfo and infraInfo are declared non-null.
 */
package com.navercorp.android.fennonia.network.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class UserServiceConfigResult(
    val editorInfo: EditorInfo,
    val infraInfo: InfraInfo,
    val userInfo: UserInfo?
    , val apiInfo: ApiInfo?
) {
    /**
     * Holds an optional server host and an optional set of map image entries.
     */
    data class EditorInfo(
        val serverHost: String?,
        val placesMapInfo: PlacesMapInfo?
    ) {
        data class PlacesMapInfo(
            @SerializedName("image-place1-x1")
            val image_place1_x1: String?,
            @SerializedName("image-place1-x2")
            val image_place1_x2: String?,
            @SerializedName("image-place2-x1")
            val image_place2_x1: String?,
            @SerializedName("image-place2-x2")
            val image_place2_x2: String?,
            @SerializedName("image-place3-x1")
            val image_place3_x1: String?,
            @SerializedName("image-place3-x2")
            val image_place3_x2: String?,
            @SerializedName("image-place4-x1")
            val image_place4_x1: String?,
            @SerializedName("image-place4-x2")
            val image_place4_x2: String?,
            @SerializedName("image-place5-x1")
            val image_place5_x1: String?,
            @SerializedName("image-place5-x2")
            val image_place5_x2: String?,
            @SerializedName("image-dot-x1")
            val image_dot_x1: String?,
            @SerializedName("image-dot-x2")
            val image_dot_x2: String?,
            @SerializedName("image-marker-x1")
            val image_marker_x1: String?,
            @SerializedName("image-marker-x2")
            val image_marker_x2: String?,
            @SerializedName("image-marker-selected-x1")
            val image_marker_selected_x1: String?,
            @SerializedName("image-marker-selected-x2")
            val image_marker_selected_x2: String?
        )
    }

    data class UserInfo(
        val pageId: String?,
        val userId: String?
    )

    /**
     * Photo and video settings are declared non-null, while the audio group may be absent.
     */
    data class InfraInfo(
        val photoInfra: PhotoInfraInfo,
        val videoInfra: VideoInfraInfo,
        val audioInfra: AudioInfraInfo?
    ) {
        /**
         * The service name, image domain and upload host are non-null. Both thumbnail default
         * types and the thumbnail domain may be missing.
         */
        data class PhotoInfraInfo(
            val pcThumbnailDefaultType: String?,
            val mobileThumbnailDefaultType: String?,
            val photoinfraServiceName: String,
            val imageDomain: String,
            val thumbnailDomain: String?,
            val photoUploadHost: String,
        )

        data class VideoInfraInfo(
            val warpHost: String,
            val serviceId: String,
            val nexusHost: String
        )

        /**
         * All five values are non-null, but the whole group is optional in InfraInfo.
         */
        data class AudioInfraInfo(
            val serviceId: String,
            val partnerKey: String,
            val partnerId: String,
            val uploadAPI: String,
            val hmacKey: String
        )
    }

    /**
     * Every entry is a nullable string, so any template endpoint can be missing while the others
     * are present.
     */
    data class ApiInfo(
        val fetchRecommendedTemplates: String?,
        val fetchRecommendedTemplate: String?,
        val fetchPartialTemplates: String?,
        val fetchMyTemplate: String?,
        val fetchMyTemplates: String?,
        val addMyTemplate: String?,
        val deleteMyTemplate: String?
    )

    /**
     * Creates a default Gson on every call, so null properties are left out of the output and keys
     * are written in their hyphenated form.
     */
    fun toJsonString(): String? = Gson().toJson(this)
}
