/*
 * Holds the five place-image URLs and the marker URL used by the editor. Both start from fixed
 * defaults, and update replaces them from a PlacesMapInfo config in which each missing field falls
 * back to its own default.
 */
package editor.placeholder

import app.place.model.UserServiceConfigResult

class PlaceImageConfig(
    var urls: List<String> = buildPlaceUrls(),
    var markerUrl: String = buildMarkerUrl()
) {
    /**
     * Both fields are rebuilt together, so a config with only some image fields set produces a mix
     * of served URLs and defaults.
     */
    fun update(config: UserServiceConfigResult.EditorInfo.PlacesMapInfo) {
        urls = buildPlaceUrls(config)
        markerUrl = buildMarkerUrl(config)
    }

    companion object {
        /**
         * The list always has five entries in a fixed order, from index 0 for place1 to index 4
         * for place5; a null config gives all defaults.
         */
        fun buildPlaceUrls(config: UserServiceConfigResult.EditorInfo.PlacesMapInfo? = null) = listOf(
            config?.image_place1_x2 ?: "https://static-cdn.example/c/resources/common/img/common-icon-place-1-x2.png",
            config?.image_place2_x2 ?: "https://static-cdn.example/c/resources/common/img/common-icon-place-2-x2.png",
            config?.image_place3_x2 ?: "https://static-cdn.example/c/resources/common/img/common-icon-place-3-x2.png",
            config?.image_place4_x2 ?: "https://static-cdn.example/c/resources/common/img/common-icon-place-4-x2.png",
            config?.image_place5_x2 ?: "https://static-cdn.example/c/resources/common/img/common-icon-place-5-x2.png"
        )

        fun buildMarkerUrl(config: UserServiceConfigResult.EditorInfo.PlacesMapInfo? = null) =
            config?.image_marker_x2
                ?: "https://static-cdn.example/c/resources/common/img/common-icon-places-marker-x2.png"
    }
}
