/*
 * Collects settings for the place search screen through chained setters, then launches
 * PlacesMapSearchActivity with them. Each setter changes one private field and returns the same
 * picker. The search providers and nearby-search defaults are read from SEEditorRegistry for
 * editorKey when the picker is built. At launch, the configurations getter copies the current
 * field values into a new SEPlacePickerConfiguration, which is put in the intent. A positive
 * request code set through forResult makes start launch for a result; otherwise start launches
 * plainly.
 */
package com.navercorp.android.fennonia.editor.placesmap

import android.content.Context
import android.content.Intent

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.model.LatLng
import com.navercorp.android.fennonia.document.component.PlacesMapComponent
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.placesmap.config.SEPlacePickerConfiguration
import com.navercorp.android.fennonia.editor.placesmap.config.SEPlacePickerPickerThumbnail
import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem

class SEPlacePicker(
    private val editorKey: EditorKey,
) {
    /**
     * Zero means no result is wanted, because forResult accepts only positive codes and both start
     * methods test for a value above zero.
     */
    private var requestCode = 0
    /**
     * Read once, at construction, from the registry for editorKey; setSearchProviders replaces it.
     */
    private var searchProviders = SEEditorRegistry.getCustomSpecs(editorKey).placeMapRules.defaultProvider
    private var initialItems = emptyList<SESearchResultItem>()
    private var thumbnail: SEPlacePickerPickerThumbnail? = null
    private var potentialLocations = emptyList<LatLng>()
    private var tel: String? = null
    private var bookingUrl: String? = null
    private var multipleMarkerUrls = emptyList<String>()
    private var singleMarkerUrl: String? = null
    /**
     * The default is five, which is also the upper bound that setAttachableCount enforces.
     */
    private var attachableCount = 5
    private var previewForSinglePlaceEnabled: Boolean = false
    /**
     * True only when the editor configuration allows geolocation and the place-map rules also
     * enable nearby search; setNearbySearchFeature later overwrites it without checking either
     * one.
     */
    private var useNearbySearch: Boolean = SEEditorRegistry.getEditorConfigs(editorKey).useGeolocationInfo
            && SEEditorRegistry.getCustomSpecs(editorKey).placeMapRules.useNearbySearch()
    /**
     * Stays NO_POSITION until setAdapterPosition or setFromPlacesMapComponent supplies a position.
     */
    private var placeComponentAdapterPosition: Int = RecyclerView.NO_POSITION

    /**
     * Each read builds a new configuration from the fields as they are at that moment, so setter
     * calls after a launch do not change an intent that was already built.
     */
    private val configurations: SEPlacePickerConfiguration
        get() = SEPlacePickerConfiguration(
            editorKey,
            initialItems = initialItems,
            thumbnail = thumbnail,
            searchProviders = searchProviders,
            potentialLocations = potentialLocations,
            tel = tel,
            bookingUrl = bookingUrl,
            multipleMarkerUrls = multipleMarkerUrls,
            singleMarkerUrl = singleMarkerUrl,
            attachableCount = attachableCount,
            previewForSinglePlaceEnabled = previewForSinglePlaceEnabled,
            placeComponentAdapterPosition = placeComponentAdapterPosition,
            useNearbySearch = useNearbySearch,
        )

    /**
     * The whole configuration travels as one extra under a fixed key, so the reading side has to
     * use the same key string.
     */
    private fun getIntent(context: Context): Intent {
        return Intent(context, PlacesMapSearchActivity::class.java).apply {
            putExtras(
                bundleOf(
                    "com.navercorp.fennonia.placepicker.configurations" to configurations
                )
            )
        }
    }

    fun enablePreviewForSinglePlace(enabled: Boolean): SEPlacePicker {
        this.previewForSinglePlaceEnabled = enabled
        return this
    }

    @Throws(IllegalArgumentException::class)
    fun forResult(requestCode: Int): SEPlacePicker {
        // Zero is rejected along with negatives because start treats zero as "not for result"; for
        // example, forResult(0) throws and leaves the earlier code unchanged.
        if (requestCode <= 0) {
            throw IllegalArgumentException("Required positive request code, given $requestCode")
        }
        this.requestCode = requestCode
        return this
    }

    fun setAdapterPosition(position: Int): SEPlacePicker {
        this.placeComponentAdapterPosition = position
        return this
    }

    @Throws(IllegalArgumentException::class)
    fun setAttachableCount(value: Int): SEPlacePicker {
        // Only 1 to 5 inclusive passes; for example, 0 or 6 throws before the field is touched.
        if (1 > value || value > 5) {
            throw IllegalArgumentException("Required attachable count within the range [1:5] inclusive, given $value")
        }
        this.attachableCount = value
        return this
    }


    /**
     * Converts every place of the component into a search result item and also overwrites any
     * position given earlier to setAdapterPosition, so whichever of the two is called last wins.
     */
    fun setFromPlacesMapComponent(component: PlacesMapComponent, position: Int): SEPlacePicker {
        val items = component.places.map { place ->
            SESearchResultItem(
                placeSearchProvider = when (component.getSearchEngineType()) {
                    // Only the NAVER engine type maps to the NAVER provider; every other engine
                    // type, including null-free unknown ones, falls to GOOGLE.
                    PlacesMapComponent.SearchEngineType.NAVER -> PlacesMapSearchActivity.PlaceSearchProvider.NAVER
                    else -> PlacesMapSearchActivity.PlaceSearchProvider.GOOGLE
                },
                title = place.name,
                address = place.address,
                lat = place.latlng.latitude,
                lng = place.latlng.longitude,
                placeId = place.placeId,
                searchType = place.searchType,
                tel = place.tel,
                bookingUrl = place.bookingUrl,
            )
        }
        // Replaces the initial items instead of adding to them.
        this.initialItems = items
        this.placeComponentAdapterPosition = position
        return this
    }

    fun setMultipleMarkerUrls(marKerUrls: List<String>): SEPlacePicker {
        this.multipleMarkerUrls = marKerUrls
        return this
    }

    fun setNearbySearchFeature(enable: Boolean): SEPlacePicker {
        this.useNearbySearch = enable
        return this
    }

    fun setPotentialLocations(potentialLocations: List<LatLng>): SEPlacePicker {
        this.potentialLocations = potentialLocations
        return this

    }

    fun setSearchProviders(searchProviders: List<PlacesMapSearchActivity.PlaceSearchProvider>): SEPlacePicker {
        this.searchProviders = searchProviders
        return this
    }

    fun setSingleMarkerUrl(marKerUrl: String): SEPlacePicker {
        this.singleMarkerUrl = marKerUrl
        return this
    }

    fun start(fragment: Fragment) {
        val context: Context = fragment.requireContext()
        val i = getIntent(context)
        // The fragment's own startActivityForResult is used so that the result is delivered to
        // that fragment rather than only to its host activity.
        if (requestCode > 0)
            fragment.startActivityForResult(i, requestCode)
        else
            fragment.startActivity(i)
    }

    /**
     * Same branching as the fragment overload, with the activity serving as both the context and
     * the launcher.
     */
    fun start(activity: FragmentActivity) {
        val i = getIntent(activity)
        if (requestCode > 0) activity.startActivityForResult(i, requestCode)
        else activity.startActivity(i)
    }
}
