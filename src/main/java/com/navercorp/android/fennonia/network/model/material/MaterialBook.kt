/*
 * Holds one book result as a MaterialItem and moves it between Android components through a
 * Parcel. Display values such as the ID, image, title, publish day and author text are computed
 * lazily, on first access, from the private constructor fields. writeToParcel and
 * ParcelCreator.createFromParcel must handle the same fields in the same order, and each nullable
 * Int is preceded by a 0/1 presence flag.
 */
package com.navercorp.android.fennonia.network.model.material

import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.fennonia.commons.extfunc.unescapeHtmlBasic

/**
 * 책 소재 데이터를 다루는 객체
 */
data class MaterialBook(
    override val materialType: String = TYPE,
    override val imageWidth: Int? = null,
    override val imageHeight: Int? = null,
    override val title: String = "",
    private val docId: String? = null,
    private val subTitle: String? = null,
    private val thumbnail: String? = null,
    private val bigThumbnail: String? = null,
    private val linkUrl: String = "",
    val publisher: String? = null,
    private val publishDay: String? = null,
    private val bid: String? = null,
    private val isbn: String = "",
    private val author: String? = null
) : MaterialItem, Parcelable {
    companion object {
        const val TYPE = "book"

        @JvmField
        val CREATOR: Parcelable.Creator<MaterialBook> = ParcelCreator()
    }

    override val dataId: String by lazy {
        // Takes the text before the first space of isbn; "1234567890 9781234567890" gives
        // "1234567890", and an empty isbn gives "".
        isbn.split(" ".toRegex())[0]
    }

    override val link: String by lazy {
        linkUrl
    }

    override val image: String? by lazy {
        // bigThumbnail wins whenever it is non-null, even if empty; thumbnail is used only when
        // bigThumbnail is null.
        if (bigThumbnail != null) {
            bigThumbnail
        } else {
            thumbnail
        }
    }

    val subId: String? by lazy {
        bid
    }

    val formattedTitle: String by lazy {
        title.unescapeHtmlBasic()
    }

    val formattedPublishDay: String? by lazy {
        publishDay?.let { convertDate(it) }
    }

    val formattedAuthor: String? by lazy {
        author?.let {
            // An empty author becomes null rather than "", so callers only need a null check;
            // "A|B" becomes "A, B".
            if (it.isNotEmpty()) {
                return@let it.replace("|", ", ")
            }

            null
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(materialType)

        // Flag 0 means null; flag 1 is followed by the value, and createFromParcel reads it back
        // the same way.
        if (imageWidth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(imageWidth)
        }

        if (imageHeight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(imageHeight)
        }

        // Strings are written in constructor order; materialType, title, linkUrl and isbn are read
        // back with !!, which their non-null types satisfy.
        parcel.writeString(title)
        parcel.writeString(docId)
        parcel.writeString(subTitle)
        parcel.writeString(thumbnail)
        parcel.writeString(bigThumbnail)
        parcel.writeString(linkUrl)
        parcel.writeString(publisher)
        parcel.writeString(publishDay)
        parcel.writeString(bid)
        parcel.writeString(isbn)
        parcel.writeString(author)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<MaterialBook> {
        override fun createFromParcel(parcel: Parcel): MaterialBook {
            // Reads must match writeToParcel's order exactly, since shifting one read misaligns
            // every later field.
            return MaterialBook(
                materialType = parcel.readString()!!,
                imageWidth = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                imageHeight = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                title = parcel.readString()!!,
                docId = parcel.readString(),
                subTitle = parcel.readString(),
                thumbnail = parcel.readString(),
                bigThumbnail = parcel.readString(),
                linkUrl = parcel.readString()!!,
                publisher = parcel.readString(),
                publishDay = parcel.readString(),
                bid = parcel.readString(),
                isbn = parcel.readString()!!,
                author = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MaterialBook?> {
            return arrayOfNulls(size)
        }
    }
}
