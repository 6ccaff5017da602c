/*
 * Models one travel material item and derives the text a UI shows for it. The subtype string
 * selects a Type entry, and every derived value is computed lazily from the constructor fields on
 * first read, so nothing changes after construction. Titles come from the two name fields.
 * Descriptions and secondary descriptions depend on the Type and are joined into single display
 * strings. Parceling writes the fields in constructor order, with an int presence flag before each
 * nullable number, and CREATOR must read them back in exactly that order.
 */
package com.navercorp.android.fennonia.network.model.material

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Immutable
import com.navercorp.android.fennonia.commons.R
import androidx.annotation.StringRes

@Immutable
data class MaterialTravel(
    override val imageWidth: Int? = null,
    override val imageHeight: Int? = null,
    override val materialType: String = "travel",
    private val id: String = "",
    val subtype: String = "",
    private val nameKo: String? = null,
    private val nameEn: String? = null,
    val description: String? = null,
    private val continent: String? = null,
    private val countryName: String = "",
    private val cityName: String? = null,
    private val subCategory: String? = null,
    val overallRating: Float? = null,
    private val starRating: String? = null,
    private val tags: List<String>? = null,
    private val thumbnailImageUrl: String = "",
    val linkUrl: String = ""
) : MaterialItem, Parcelable {

    /**
     * Null when subtype matches no entry's type string, for example the empty default; then
     * descriptions and secondaryDescriptions are empty and secondaryHeading is null.
     */
    private val type: Type? by lazy {
        Type.entries.find { it.type == subtype }
    }

    override val dataId: String by lazy {
        id
    }

    /**
     * A null or empty nameKo gives "" here, while formattedTitle stays null.
     */
    override val title: String by lazy {
        formattedTitle.orEmpty()
    }

    override val link: String by lazy {
        linkUrl
    }

    override val image: String? by lazy {
        thumbnailImageUrl
    }

    val formattedTitle: String? by lazy {
        nameKo?.takeIf { it.isNotEmpty() }
    }

    val formattedSubtitle: String? by lazy {
        nameEn?.takeIf { it.isNotEmpty() }
    }

    val subtitle: List<String> by lazy {
        listOfNotNull(formattedSubtitle)
    }

    /**
     * For a hotel with rating 4.5f and starRating "5" this yields ["4.5", "5"]. With only
     * starRating "5", the missing rating becomes "", giving ["", "5"], and formattedDescription
     * drops the empty entry. Other known types use description alone. When type is null the else
     * branch still runs, but its result is replaced by an empty list.
     */
    val descriptions: List<String> by lazy {
        val list = when (type) {
            Type.OVERSEAS_HOTEL -> {
                val secondaryStar = starRating?.takeIf { it.isNotEmpty() }
                if (overallRating != null || secondaryStar != null) {
                    listOfNotNull(overallRating?.toString().orEmpty(), secondaryStar)
                } else null
            }
            else -> description?.takeIf { it.isNotEmpty() }?.let { listOf(it) }
        }
        (if (type == null) null else list) ?: emptyList()
    }

    /**
     * Blank entries are removed before joining with ", ", so ["4.5", "5"] becomes "4.5, 5", and a
     * list with only empty strings yields null rather than "".
     */
    val formattedDescription: String? by lazy {
        descriptions.filter { it.isNotEmpty() }.takeIf { it.isNotEmpty() }?.let { list ->
            list.joinToString()
        }
    }

    val secondaryHeading: Int? by lazy {
        type?.headingId
    }

    /**
     * A city always contributes countryName, even when it is empty. The final filter removes empty
     * strings, so a hotel with a null cityName and an empty countryName ends up with an empty
     * list.
     */
    val secondaryDescriptions: List<String> by lazy {
        val list = when (type) {
            Type.OVERSEAS_COUNTRY -> continent?.let { listOf(it) }
            Type.OVERSEAS_CITY -> listOf(countryName)
            Type.OVERSEAS_POI -> listOfNotNull(cityName, subCategory).takeIf { it.isNotEmpty() }
            Type.OVERSEAS_HOTEL -> listOfNotNull(cityName, countryName).takeIf { it.isNotEmpty() }
            Type.DOMESTIC_GEO -> tags
            else -> null
        }
        list?.filter { it.isNotEmpty() } ?: emptyList()
    }

    /**
     * Domestic geo tags ["sea", "", "beach"] arrive here already filtered and become "#sea
     * #beach". Other types join with ", ", such as "Paris, France".
     */
    val formattedSecondaryDescription: String? by lazy {
        val list = secondaryDescriptions.takeIf { it.isNotEmpty() } ?: return@lazy null
        if (type == Type.DOMESTIC_GEO) {
            list.joinToTagString()
        } else {
            list.joinToString()
        }
    }

    /**
     * Depends only on overallRating, so a hotel that has a starRating but no overallRating shows
     * no star.
     */
    val isShowHotelStar: Boolean by lazy {
        type == Type.OVERSEAS_HOTEL && overallRating != null
    }

    // Prefixes each non-empty entry with '#' and joins them with spaces.
    private fun List<String>.joinToTagString(): String {
        return mapNotNull { tag ->
            tag.takeIf { it.isNotEmpty() }
                ?.let { "#${tag}" }
        }.joinToString(separator = " ")
    }

    /**
     * headingId is a string resource used as the label above the secondary descriptions. POI and
     * hotel share the same label.
     */
    enum class Type(
        val type: String,
        @StringRes val headingId: Int
    ) {
        OVERSEAS_COUNTRY(
            type = "overseas_country",
            headingId = R.string.se_text_material_travel_continent
        ),
        OVERSEAS_CITY(
            type = "overseas_city",
            headingId = R.string.se_text_material_travel_country
        ),
        OVERSEAS_POI(
            type = "overseas_poi",
            headingId = R.string.se_text_material_travel_location
        ),
        OVERSEAS_HOTEL(
            type = "overseas_hotel",
            headingId = R.string.se_text_material_travel_location
        ),
        DOMESTIC_GEO(
            type = "domestic_geo",
            headingId = R.string.se_text_material_travel_tags
        ),
    }

    companion object {
        const val TYPE = "travel"

        /**
         * Each nullable number is preceded by an int flag, where 0 means null and no value
         * follows. String fields that are not nullable fall back to "" when the parcel holds null.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MaterialTravel> = object : Parcelable.Creator<MaterialTravel> {
            override fun createFromParcel(parcel: Parcel): MaterialTravel {
                return MaterialTravel(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString() ?: "",
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readFloat(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                )
            }

            override fun newArray(size: Int): Array<MaterialTravel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order and presence flags must match createFromParcel exactly, so any added or
     * reordered field has to change both methods together. Otherwise every later read is shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (imageWidth == null) 0 else 1)
        if (imageWidth != null) parcel.writeInt(imageWidth)
        parcel.writeInt(if (imageHeight == null) 0 else 1)
        if (imageHeight != null) parcel.writeInt(imageHeight)
        parcel.writeString(materialType)
        parcel.writeString(id)
        parcel.writeString(subtype)
        parcel.writeString(nameKo)
        parcel.writeString(nameEn)
        parcel.writeString(description)
        parcel.writeString(continent)
        parcel.writeString(countryName)
        parcel.writeString(cityName)
        parcel.writeString(subCategory)
        parcel.writeInt(if (overallRating == null) 0 else 1)
        if (overallRating != null) parcel.writeFloat(overallRating)
        parcel.writeString(starRating)
        parcel.writeStringList(tags)
        parcel.writeString(thumbnailImageUrl)
        parcel.writeString(linkUrl)
    }
}
