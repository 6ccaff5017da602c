/*
 * Carries the place picker's settings between Android components as a Parcelable. Parcel data has
 * no field names, so writeToParcel and CREATOR.createFromParcel must handle the fields in exactly
 * the same order and with the same encodings. Adding a field means adding it at the same position
 * in both methods. Lists are written as a count followed by their elements, the optional thumbnail
 * as a 0/1 flag followed by its data, search providers by enum name, and booleans as 0/1 ints. The
 * var fields can be changed after construction and are parcelled with whatever values they hold
 * when writeToParcel runs.
 */
package com.navercorp.android.fennonia.editor.placesmap.config

import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.model.LatLng
import com.navercorp.android.fennonia.editor.placesmap.PlacesMapSearchActivity.PlaceSearchProvider
import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem

class SEPlacePickerConfiguration(
    val editorKey: EditorKey,
    val initialItems: List<SESearchResultItem> = emptyList(),
    val thumbnail: SEPlacePickerPickerThumbnail? = null,
    val searchProviders: List<PlaceSearchProvider> =
        listOf(PlaceSearchProvider.NAVER, PlaceSearchProvider.GOOGLE),
    val potentialLocations: List<LatLng> = emptyList(),
    val tel: String? = null,
    val bookingUrl: String? = null,
    var multipleMarkerUrls: List<String> = emptyList(),
    var singleMarkerUrl: String? = null,
    var attachableCount: Int = ATTACHABLE_COUNT,
    var previewForSinglePlaceEnabled: Boolean = false,
    var placeComponentAdapterPosition: Int = -1,
    val useNearbySearch: Boolean = true
) : Parcelable {

    companion object {

        const val ATTACHABLE_COUNT = 5

        @JvmField
        val CREATOR: Parcelable.Creator<SEPlacePickerConfiguration> =
            object : Parcelable.Creator<SEPlacePickerConfiguration> {
                override fun createFromParcel(parcel: Parcel): SEPlacePickerConfiguration {
                    // The !! fails with a NullPointerException if the parcel holds a null key
                    // instead of an EditorKey.
                    val editorKey = parcel.readParcelable<EditorKey>(
                        SEPlacePickerConfiguration::class.java.classLoader
                    )!!
                    // Reads the count written by writeToParcel, then that many items through
                    // SESearchResultItem.CREATOR. This matches the writer, which calls each item's
                    // writeToParcel directly and writes no class name.
                    val initialItemsCount = parcel.readInt()
                    val initialItems = mutableListOf<SESearchResultItem>()
                    for (i in 0 until initialItemsCount) {
                        val item = SESearchResultItem.CREATOR.createFromParcel(parcel)
                        initialItems.add(item)
                    }
                    // A value of 0 means no thumbnail; any other value reads one, mirroring the
                    // 0/1 flag that writeToParcel writes.
                    val thumbnail =
                        if (parcel.readInt() == 0) null else SEPlacePickerPickerThumbnail.CREATOR.createFromParcel(
                            parcel
                        )
                    val searchProviderCount = parcel.readInt()
                    val searchProviders = mutableListOf<PlaceSearchProvider>()
                    for (i in 0 until searchProviderCount) {
                        // valueOf throws IllegalArgumentException if the stored name is not a
                        // PlaceSearchProvider constant, and the !! throws on a null string.
                        val searchProvider = PlaceSearchProvider.valueOf(parcel.readString()!!)
                        searchProviders.add(searchProvider)
                    }
                    val locationCount = parcel.readInt()
                    val locations = mutableListOf<LatLng>()
                    for (i in 0 until locationCount) {
                        val location = parcel.readParcelable<LatLng>(
                            SEPlacePickerConfiguration::class.java.classLoader
                        )!!
                        locations.add(location)
                    }
                    val tel = parcel.readString()
                    val bookingUrl = parcel.readString()
                    // The writer always passes a non-null list, so a list comes back here; an
                    // empty list round-trips as empty.
                    val multipleMarkerUrls = parcel.createStringArrayList()!!
                    val singleMarkerUrl = parcel.readString()
                    val attachableCount = parcel.readInt()
                    // Booleans are restored from ints, so any non-zero value counts as true.
                    val previewForSinglePlaceEnabled = parcel.readInt() != 0
                    val placeComponentAdapterPosition = parcel.readInt()
                    val useNearbySearch = parcel.readInt() != 0
                    return SEPlacePickerConfiguration(
                        editorKey,
                        initialItems,
                        thumbnail,
                        searchProviders,
                        locations,
                        tel,
                        bookingUrl,
                        multipleMarkerUrls,
                        singleMarkerUrl,
                        attachableCount,
                        previewForSinglePlaceEnabled,
                        placeComponentAdapterPosition,
                        useNearbySearch
                    )
                }

                override fun newArray(size: Int): Array<SEPlacePickerConfiguration?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order of the writes below defines the parcel layout that createFromParcel reads back
        // step by step.
        parcel.writeParcelable(editorKey, flags)
        parcel.writeInt(initialItems.size)
        for (initialItem in initialItems) {
            initialItem.writeToParcel(parcel, flags)
        }
        if (thumbnail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            thumbnail.writeToParcel(parcel, flags)
        }
        parcel.writeInt(searchProviders.size)
        for (searchProvider in searchProviders) {
            // Only the constant's name is stored, so reading a parcel depends on the
            // PlaceSearchProvider names staying the same.
            parcel.writeString(searchProvider.name)
        }
        parcel.writeInt(potentialLocations.size)
        for (potentialLocation in potentialLocations) {
            parcel.writeParcelable(potentialLocation, flags)
        }
        parcel.writeString(tel)
        parcel.writeString(bookingUrl)
        parcel.writeStringList(multipleMarkerUrls)
        parcel.writeString(singleMarkerUrl)
        parcel.writeInt(attachableCount)
        parcel.writeInt(if (previewForSinglePlaceEnabled) 1 else 0)
        parcel.writeInt(placeComponentAdapterPosition)
        parcel.writeInt(if (useNearbySearch) 1 else 0)
    }
}
