/*
 * Describes a user and service configuration as nested, immutable value types. A top-level result
 * holds editor, infrastructure, user, API and service sections, and each section is a data class
 * with its own nested types. Gson's SerializedName annotations show that these types are filled
 * from JSON, with each property matched to a key of the same name unless annotated. Nullable
 * sections may be absent, while editorInfo and serviceInfo are declared non-null. No type calls or
 * reads another, so there is no shared state or required call order.
 */
package app.place.model

import com.google.gson.annotations.SerializedName

data class UserServiceConfigResult(
    val editorInfo: EditorInfo,
    val infraInfo: InfraInfo?,
    val userInfo: UserInfo?,
    val apiInfo: ApiInfo?,
    val serviceInfo: ServiceInfo
) {

    data class EditorInfo(
        val serverHost: String?,
        val placesMapInfo: PlacesMapInfo?,
        val googlePagetokenDelaySec: Int?
    ) {

        /**
         * Maps hyphenated JSON keys such as image-place1-x1 to underscore properties, because a
         * hyphen cannot appear in a Kotlin identifier. The place, dot, marker and selected-marker
         * images each come as an x1 and an x2 string.
         */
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

    data class InfraInfo(
        val photoInfra: PhotoInfraInfo?,
        val videoInfra: VideoInfraInfo?,
        val audioInfra: AudioInfraInfo?,
        val yorkie: Yorkie?
    ) {

        /**
         * Only photoinfraServiceName, imageDomain and photoUploadHost are declared non-null; the
         * thumbnail domain and both default-type values are optional.
         */
        data class PhotoInfraInfo(
            val pcThumbnailDefaultType: String?,
            val mobileThumbnailDefaultType: String?,
            val photoinfraServiceName: String,
            val imageDomain: String,
            val thumbnailDomain: String?,
            val photoUploadHost: String
        )

        data class VideoInfraInfo(
            val warpHost: String,
            val serviceId: String,
            val nexusHost: String
        )

        data class AudioInfraInfo(
            val serviceId: String,
            val partnerKey: String,
            val partnerId: String,
            val hmacKey: String
        )

        data class Yorkie(
            val apiKey: String,
            val host: String
        )
    }

    /**
     * isInHouse is false when the Kotlin constructor is called without that argument.
     */
    data class ServiceInfo(
        val isInHouse: Boolean = false
    )

    data class UserInfo(
        val pageId: String?,
        val userId: String?
    )

    /**
     * Holds one optional string per file or template action, named after the action it configures.
     */
    data class ApiInfo (
        val addFile: String?,
        val fetchRecommendedTemplates: String?,
        val fetchRecommendedTemplate: String?,
        val fetchPartialTemplates: String?,
        val fetchMyTemplate: String?,
        val fetchMyTemplates: String?,
        val addMyTemplate: String?,
        val deleteMyTemplate: String?
    )
}
