/*
 * Holds one music album entry as a MaterialItem and flattens it into a Parcel, with
 * MaterialMusicCreator reading it back in exactly the same field order. Nullable ints and the
 * track list are preceded by a 0/1 presence flag, and display values are derived lazily from the
 * private fields.
 */
package com.navercorp.android.fennonia.network.model.material

import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.fennonia.commons.extfunc.unescapeHtmlBasic

data class MaterialMusic(
    override val materialType: String = TYPE,
    override val imageWidth: Int? = null,
    override val imageHeight: Int? = null,
    override val title: String = "", // 곡 제목
    private val gdID: String? = null,
    private val albumID: String? = null,
    private val artistID: String? = null,
    private val desc: String? = null,
    private val albumUrl: String? = null, // 앨범 url
    private val albumImg: String? = null, // 앨범 커버 주소
    private val music: List<Music>? = null,
    private val release: String? = null, // 발매 날짜
    private val artist: String = "" // 앨범 아티스트
) : MaterialItem {

    /**
     * Falls back to an empty string when albumID is null, so dataId is never null.
     */
    override val dataId: String by lazy {
        albumID ?: ""
    }

    val formattedArtist: String by lazy {
        artist.unescapeHtmlBasic()
    }

    /**
     * Stays null when release is null; otherwise convertDate runs once, on first access.
     */
    val formattedReleaseDate: String? by lazy {
        release?.let {
            convertDate(it)
        }
    }

    val formattedTitle: String by lazy {
        title.unescapeHtmlBasic()
    }

    override val image: String? by lazy {
        albumImg
    }

    override val link: String by lazy {
        albumUrl ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(materialType)
        // Presence flag: a width of 300 writes 1 then 300, while null writes only 0, so the reader
        // must check the flag before reading a value.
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
        parcel.writeString(title)
        parcel.writeString(gdID)
        parcel.writeString(albumID)
        parcel.writeString(artistID)
        parcel.writeString(desc)
        parcel.writeString(albumUrl)
        parcel.writeString(albumImg)
        // Writes a flag, then the track count, then each Music's own fields in sequence; an empty
        // list writes 1 and 0.
        if (music == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(music.size)
            music.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(release)
        parcel.writeString(artist)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MaterialMusic> = MaterialMusicCreator()

        const val TYPE = "music"
    }

    class MaterialMusicCreator : Parcelable.Creator<MaterialMusic> {
        override fun createFromParcel(parcel: Parcel): MaterialMusic {
            // Reads must mirror writeToParcel's order exactly. The non-null assertions on
            // materialType, title and artist throw if the parcel holds null in those slots.
            val materialType = parcel.readString()!!
            // The second readInt is evaluated only when the flag is nonzero, which matches the
            // writer's single 0 for null.
            val imageWidth = if (parcel.readInt() == 0) null else parcel.readInt()
            val imageHeight = if (parcel.readInt() == 0) null else parcel.readInt()
            val title = parcel.readString()!!
            val gdID = parcel.readString()
            val albumID = parcel.readString()
            val artistID = parcel.readString()
            val desc = parcel.readString()
            val albumUrl = parcel.readString()
            val albumImg = parcel.readString()
            // For example, flag 1 and size 2 read two Music objects through Music.CREATOR,
            // consuming their fields before release is read.
            val music = if (parcel.readInt() == 0) null else {
                val musicSize = parcel.readInt()
                ArrayList<Music>(musicSize).apply {
                    for (i in 0 until musicSize) {
                        add(Music.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val release = parcel.readString()
            val artist = parcel.readString()!!
            return MaterialMusic(materialType, imageWidth, imageHeight, title, gdID, albumID, artistID, desc, albumUrl, albumImg, music, release, artist)
        }

        /**
         * Gives an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<MaterialMusic?> {
            return arrayOfNulls(size)
        }
    }
}
