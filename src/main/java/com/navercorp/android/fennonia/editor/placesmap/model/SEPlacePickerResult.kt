/*
 * Bundles picked places, an optional thumbnail and an adapter position as a Parcelable, and
 * converts them into a PlacesMapComponent. toPlacesMapComponent chooses the search engine from the
 * first place's provider, adds a sub-component for each place with coordinates and copies the
 * thumbnail fields. writeToParcel and CREATOR.createFromParcel must keep the same order: place
 * count, each place, a thumbnail flag, the thumbnail when present, then adapterPosition.
 */
package com.navercorp.android.fennonia.editor.placesmap.model

import android.os.Parcel
import android.os.Parcelable

import com.navercorp.android.fennonia.document.component.PlacesMapComponent
import document.subcomponent.PlaceSubComponent
import com.navercorp.android.fennonia.editor.placesmap.PlacesMapSearchActivity
import com.navercorp.android.fennonia.editor.placesmap.config.SEPlacePickerPickerThumbnail

import androidx.annotation.Keep

@Keep
data class SEPlacePickerResult(
    val places : List<SESearchResultItem> = emptyList(),
    val thumbnail : SEPlacePickerPickerThumbnail? = null,
    val adapterPosition : Int = -1
) : Parcelable {
    /**
     * Recomputed on every read, mapping again each time every place that has both coordinates.
     */
    private val placesSubComponents: List<PlaceSubComponent>
        get() = places.filter { it.hasCoordinates }.map { it.toPlaceModel() }

    fun toPlacesMapComponent(): PlacesMapComponent {
        val placesMapComponent = PlacesMapComponent()

        // Only the first place is checked; an empty list or any provider other than GOOGLE yields
        // NAVER.
        val searchEngineType = if (places.firstOrNull()?.placeSearchProvider == PlacesMapSearchActivity.PlaceSearchProvider.GOOGLE) {
            PlacesMapComponent.SearchEngineType.GOOGLE
        } else {
            PlacesMapComponent.SearchEngineType.NAVER
        }
        placesMapComponent.setSearchEngine(searchEngineType)

        // 각각 Place에서 SubComponent 변환해서 추가
        placesMapComponent.places.addAll(placesSubComponents)

        // thumbnail  설정 (nullable)
        placesMapComponent.thumbnail.apply {
            // Without a thumbnail, src becomes an empty string while height and width become null.
            src = thumbnail?.src ?: ""
            height = thumbnail?.height
            width = thumbnail?.width
        }

        return placesMapComponent
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SEPlacePickerResult> = object : Parcelable.Creator<SEPlacePickerResult> {
            override fun createFromParcel(parcel: Parcel): SEPlacePickerResult {
                // Reads the count that writeToParcel writes first, then exactly that many items in
                // order.
                val placesSize = parcel.readInt()
                val places = List(placesSize) {
                    SESearchResultItem.CREATOR.createFromParcel(parcel)
                }

                // A flag of 1 means thumbnail data follows; skipping or wrongly reading it would
                // shift where adapterPosition is read.
                val hasThumbnail = parcel.readInt() != 0
                val thumbnail = if (hasThumbnail) {
                    SEPlacePickerPickerThumbnail.CREATOR.createFromParcel(parcel)
                } else null

                val adapterPosition = parcel.readInt()

                return SEPlacePickerResult(places, thumbnail, adapterPosition)
            }

            override fun newArray(size: Int): Array<SEPlacePickerResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(places.size)
        places.forEach { it.writeToParcel(parcel, flags) }

        // The flag tells createFromParcel whether thumbnail data sits before adapterPosition.
        parcel.writeInt(if (thumbnail != null) 1 else 0)
        thumbnail?.writeToParcel(parcel, flags)

        parcel.writeInt(adapterPosition)
    }
}
