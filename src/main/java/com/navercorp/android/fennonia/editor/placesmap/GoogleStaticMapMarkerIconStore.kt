/*
 * Holds the icon URLs for static map markers: a list of five numbered place icons and one
 * single-marker icon. Instances come only from the of factories, built either from a places-map
 * config or from built-in defaults. update then replaces both values in place from a newer config.
 * The numbered list is mutated inside the store but exposed read-only, and the getter returns that
 * same list, so holders of markerIconUrls see later updates.
 */
package com.navercorp.android.fennonia.editor.placesmap

import com.navercorp.android.fennonia.network.model.UserServiceConfigResult.EditorInfo.PlacesMapInfo

internal class GoogleStaticMapMarkerIconStore private constructor(markerIconUrls: List<String>,
                                                                  singleMarkerIconUrl: String) {
    private val _markerIconUrls: MutableList<String> = markerIconUrls.toMutableList()
    val markerIconUrls: List<String>
        get() = this._markerIconUrls

    var singleMarkerIconUrl = singleMarkerIconUrl
        private set

    fun update(placesMapInfo: PlacesMapInfo) {
        // Clearing and refilling keeps the same list instance, so earlier references see the new
        // contents, and the list holds five entries again.
        this._markerIconUrls.clear()
        this._markerIconUrls.addAll(createMarkerIconUrls(placesMapInfo))
        this.singleMarkerIconUrl = createSingleMarkerIconUrl(placesMapInfo)
    }

    companion object {
        // Falls back to the bundled default icon for every URL the config does not provide
        @JvmStatic
        fun createMarkerIconUrls(placesMapInfo: PlacesMapInfo? = null): List<String> {
            // The order fixes the indexes: place1 sits at index 0 through place5 at index 4, each
            // taken from the config when present.
            return listOf(
                placesMapInfo?.image_place1_x2 ?: "https://static-assets.example/c/resources/common/img/common-icon-place-1-x2.png",
                placesMapInfo?.image_place2_x2 ?: "https://static-assets.example/c/resources/common/img/common-icon-place-2-x2.png",
                placesMapInfo?.image_place3_x2 ?: "https://static-assets.example/c/resources/common/img/common-icon-place-3-x2.png",
                placesMapInfo?.image_place4_x2 ?: "https://static-assets.example/c/resources/common/img/common-icon-place-4-x2.png",
                placesMapInfo?.image_place5_x2 ?: "https://static-assets.example/c/resources/common/img/common-icon-place-5-x2.png")
        }

        @JvmStatic
        fun createSingleMarkerIconUrl(placesMapInfo: PlacesMapInfo? = null): String {
            return placesMapInfo?.image_marker_x2 ?: "https://static-assets.example/c/resources/common/img/common-icon-places-marker-x2.png"
        }

        @JvmStatic
        fun of(placesMapInfo: PlacesMapInfo): GoogleStaticMapMarkerIconStore {
            return GoogleStaticMapMarkerIconStore(createMarkerIconUrls(placesMapInfo), createSingleMarkerIconUrl(placesMapInfo))
        }

        @JvmStatic
        fun of(): GoogleStaticMapMarkerIconStore {
            return GoogleStaticMapMarkerIconStore(createMarkerIconUrls(), createSingleMarkerIconUrl())
        }
    }
}
