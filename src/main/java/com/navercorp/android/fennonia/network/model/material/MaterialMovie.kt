/*
 * Models a movie entry as a MaterialItem and makes it Parcelable by hand. The item's id, title,
 * link and image are computed lazily from private response fields. writeToParcel and
 * MovieCreator.createFromParcel walk the fields in the same fixed order. Each nullable Int, nested
 * object or list is preceded by an int flag: 0 for null, 1 for present. Lists also carry their
 * size before their elements, so adding or reordering a field means changing both methods
 * together.
 */
package com.navercorp.android.fennonia.network.model.material

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class MaterialMovie(
    override val materialType: String = TYPE,
    override val imageWidth: Int? = null,
    override val imageHeight: Int? = null,
    private val gdid: String? = null,
    private val mcode: String = "",
    private val destinationUrl: String? = null,
    private val makingYear: String? = null,
    private val titles: Title? = null,
    val actors: Actors? = null,
    val directors: Directors? = null,
    private val imageUrls: ImageUrl? = null,
    private val nations: List<Nation>? = null,
    private val theaters: List<Theater>? = null,
) : MaterialItem, Parcelable {
    companion object {
        const val TYPE = "movie"

        @JvmField
        val CREATOR = MovieCreator()
    }
    /**
     * Each lazy value is computed once on first access; the constructor fields are vals, so the
     * cached result stays correct.
     */
    override val dataId by lazy {
        mcode
    }
    override val title by lazy {
        // Falls back to an empty string when either titles or its korean value is null.
        titles?.korean ?: ""
    }
    override val link by lazy {
        destinationUrl ?: ""
    }
    override val image by lazy {
        imageUrls?.thumbnail250
    }
    // Converted days of the theaters that have one; null when there are no theaters
    val releaseDate by lazy {
        // Theaters whose day is null are skipped. For example, three theaters with days on two
        // give two converted dates. An empty theaters list gives null rather than an empty list.
        theaters?.takeIf { it.isNotEmpty() }?.mapNotNull { it.day }?.map {
            convertDate(it)
        }
    }

    class MovieCreator: Parcelable.Creator<MaterialMovie> {
        override fun createFromParcel(parcel: Parcel): MaterialMovie {
            // Reads in exactly the order writeToParcel writes. For a flagged value, a width of 300
            // arrives as 1 then 300, while null arrives as a single 0. materialType and mcode are
            // non-null Strings, so writeToParcel always writes them and the !! reads succeed for
            // parcels it produced.
            return MaterialMovie(
                materialType = parcel.readString()!!,
                imageWidth = if (parcel.readInt() == 0) null else parcel.readInt(),
                imageHeight = if (parcel.readInt() == 0) null else parcel.readInt(),
                gdid = parcel.readString(),
                mcode = parcel.readString()!!,
                destinationUrl = parcel.readString(),
                makingYear = parcel.readString(),
                titles = if (parcel.readInt() == 0) null else Title.CREATOR.createFromParcel(parcel),
                actors = if (parcel.readInt() == 0) null else Actors.CREATOR.createFromParcel(parcel),
                directors = if (parcel.readInt() == 0) null else parcelableCreator<Directors>().createFromParcel(parcel),
                imageUrls = if (parcel.readInt() == 0) null else parcelableCreator<ImageUrl>().createFromParcel(parcel),
                nations = if (parcel.readInt() == 0) null else ArrayList<Nation>().apply {
                    // The element count follows the presence flag, so an empty list comes back as
                    // an empty list, not null.
                    repeat(parcel.readInt()) {
                        add(Nation.CREATOR.createFromParcel(parcel))
                    }
                },
                theaters = if (parcel.readInt() == 0) null else ArrayList<Theater>().apply {
                    repeat(parcel.readInt()) {
                        add(Theater.CREATOR.createFromParcel(parcel))
                    }
                },
            )
        }

        /**
         * The array starts filled with nulls; the framework fills its slots afterwards.
         */
        override fun newArray(size: Int): Array<MaterialMovie?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(materialType)
        // A flag int precedes the value so the reader can tell null apart from any stored number,
        // including 0.
        if(imageWidth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(imageWidth)
        }
        if(imageHeight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(imageHeight)
        }
        parcel.writeString(gdid)
        parcel.writeString(mcode)
        parcel.writeString(destinationUrl)
        parcel.writeString(makingYear)
        if(titles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            titles.writeToParcel(parcel, flags)
        }
        if(actors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            actors.writeToParcel(parcel, flags)
        }
        if(directors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            directors.writeToParcel(parcel, flags)
        }
        if(imageUrls == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            imageUrls.writeToParcel(parcel, flags)
        }
        if(nations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size is written before the elements because the reader's repeat needs the count
            // first.
            parcel.writeInt(nations.size)
            nations.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if(theaters == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(theaters.size)
            theaters.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }
}
