/*
 * Represents one place search result that can pass between Android components as a Parcel and be
 * turned into a PlaceSubComponent. writeToParcel and SearchResultItemCreator must write and read
 * the fields in the same order, with a 1 or 0 int flag before each coordinate so that a null lat
 * or lng is kept. Equality and hashing use copies of the string fields in which an empty string
 * becomes null, so "" and null count as the same value, while lat and lng are compared directly.
 */
package com.navercorp.android.fennonia.editor.placesmap.model

import android.os.Parcel
import android.os.Parcelable

import com.navercorp.android.fennonia.editor.placesmap.PlacesMapSearchActivity.PlaceSearchProvider

import document.subcomponent.PlaceSubComponent

data class SESearchResultItem(
    val placeSearchProvider: PlaceSearchProvider,
    val title: String?,
    val address: String?,
    val lat: Double?,
    val lng: Double?,
    val placeId: String? = "",
    val searchType: String? = null,
    val tel: String? = null,
    val bookingUrl: String? = null
) : Parcelable {

    // Empty strings are treated as missing values when comparing items
    private val _safeTitle: String? by lazy { title?.takeIf { it.isNotEmpty() } }
    private val _safeAddress: String? by lazy { address?.takeIf { it.isNotEmpty() } }
    private val _safePlaceId: String? by lazy { placeId?.takeIf { it.isNotEmpty() } }
    private val _safeSearchType: String? by lazy { searchType?.takeIf { it.isNotEmpty() } }
    private val _safeTel: String? by lazy { tel?.takeIf { it.isNotEmpty() } }
    private val _safeBookingUrl: String? by lazy { bookingUrl?.takeIf { it.isNotEmpty() } }

    val hasCoordinates: Boolean get() = lat != null && lng != null

    /**
     * Copies every field into a new PlaceSubComponent; lat and lng must both be non-null, because
     * the !! on each throws a NullPointerException otherwise, so check hasCoordinates first.
     */
    fun toPlaceModel(): PlaceSubComponent {
        return PlaceSubComponent().also {
            it.name = title
            it.address = address
            it.latlng.latitude = lat!!
            it.latlng.longitude = lng!!
            it.placeId = placeId
            it.searchType = searchType
            it.tel = tel
            it.bookingUrl = bookingUrl
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SESearchResultItem> = SearchResultItemCreator()
    }

    class SearchResultItemCreator : Parcelable.Creator<SESearchResultItem> {

        override fun createFromParcel(parcel: Parcel): SESearchResultItem {
            return SESearchResultItem(
                placeSearchProvider = PlaceSearchProvider.valueOf(parcel.readString()!!),
                title = parcel.readString(),
                address = parcel.readString(),
                lat = if (parcel.readInt() == 0) null else parcel.readDouble(),
                lng = if (parcel.readInt() == 0) null else parcel.readDouble(),
                placeId = parcel.readString(),
                searchType = parcel.readString(),
                tel = parcel.readString(),
                bookingUrl = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SESearchResultItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(placeSearchProvider.name)
        dest.writeString(title)
        dest.writeString(address)
        // Example: lat = 37.5 writes 1 and then 37.5, while lat = null writes only 0, which
        // createFromParcel reads back as null.
        if (lat != null) {
            dest.writeInt(1)
            dest.writeDouble(lat)
        } else {
            dest.writeInt(0)
        }
        if (lng != null) {
            dest.writeInt(1)
            dest.writeDouble(lng)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(placeId)
        dest.writeString(searchType)
        dest.writeString(tel)
        dest.writeString(bookingUrl)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SESearchResultItem

        if (placeSearchProvider != other.placeSearchProvider) return false
        if (_safeTitle != other._safeTitle) return false
        if (_safeAddress != other._safeAddress) return false
        // Nullable Doubles compare with equals, so two NaN values are equal and 0.0 differs from
        // -0.0.
        if (lat != other.lat) return false
        if (lng != other.lng) return false
        if (_safePlaceId != other._safePlaceId) return false
        if (_safeSearchType != other._safeSearchType) return false
        if (_safeTel != other._safeTel) return false
        if (_safeBookingUrl != other._safeBookingUrl) return false

        return true
    }

    /**
     * Uses the same normalized fields as equals, so items that are equal stay consistent here. For
     * example, a title of "" and a null title both add 0 at that step.
     */
    override fun hashCode(): Int {
        var result = placeSearchProvider.hashCode()
        result = 31 * result + (_safeTitle?.hashCode() ?: 0)
        result = 31 * result + (_safeAddress?.hashCode() ?: 0)
        result = 31 * result + (lat?.hashCode() ?: 0)
        result = 31 * result + (lng?.hashCode() ?: 0)
        result = 31 * result + (_safePlaceId?.hashCode() ?: 0)
        result = 31 * result + (_safeSearchType?.hashCode() ?: 0)
        result = 31 * result + (_safeTel?.hashCode() ?: 0)
        result = 31 * result + (_safeBookingUrl?.hashCode() ?: 0)
        return result
    }
}
