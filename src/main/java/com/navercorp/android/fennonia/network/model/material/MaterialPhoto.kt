/*
 * Represents one photo material, with its provider, owner, size, URLs and rights. It presents
 * itself through MaterialItem's title, id, link, image and size fields, and it can be passed
 * between Android components as a Parcel. writeToParcel writes each field in a fixed order, and
 * MaterialPhotoCreator reads them back in that same order, so the two must always change together.
 */
package com.navercorp.android.fennonia.network.model.material

import android.os.Parcel
import android.os.Parcelable

data class MaterialPhoto(
    override val materialType: String = TYPE,
    val provider: String? = null,
    val providerDisplayName: String? = null,
    private val id: String = "",
    val username: String? = null,
    private val createdAt: String? = null,
    private val width: Int = 0,
    private val height: Int = 0,
    val urls: PhotoUrls? = null,
    private val rights: String? = null,
) : MaterialItem, Parcelable {

    /**
     * Each lazy value is computed on first access from immutable constructor values, so it never
     * changes afterwards. The title is an empty string when providerDisplayName is null.
     */
    override val title: String by lazy { providerDisplayName ?: "" }

    override val dataId: String by lazy { id }

    /**
     * The link is an empty string when urls is null or when its link is null.
     */
    override val link: String by lazy { urls?.link ?: "" }

    /**
     * The thumb URL serves as the image, so it is null whenever urls is null.
     */
    override val image: String? by lazy { urls?.thumb }

    override val imageWidth: Int? by lazy { width }

    override val imageHeight: Int? by lazy { height }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(materialType)
        parcel.writeString(provider)
        parcel.writeString(providerDisplayName)
        parcel.writeString(id)
        parcel.writeString(username)
        parcel.writeString(createdAt)
        parcel.writeInt(width)
        parcel.writeInt(height)
        // The leading 0 or 1 tells the reader whether PhotoUrls data follows, so a null urls still
        // leaves the later rights string correctly aligned.
        if (urls == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            urls.writeToParcel(parcel, flags)
        }
        parcel.writeString(rights)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MaterialPhoto> = MaterialPhotoCreator()
        const val TYPE = "photo"
    }

    class MaterialPhotoCreator : Parcelable.Creator<MaterialPhoto> {
        override fun createFromParcel(src: Parcel): MaterialPhoto {
            // This reads the values in exactly writeToParcel's order. A null materialType becomes
            // TYPE and a null id becomes an empty string. A flag of 0 restores urls as null and
            // reads no PhotoUrls data.
            return MaterialPhoto(
                materialType = src.readString() ?: TYPE,
                provider = src.readString(),
                providerDisplayName = src.readString(),
                id = src.readString() ?: "",
                username = src.readString(),
                createdAt = src.readString(),
                width = src.readInt(),
                height = src.readInt(),
                urls = if (src.readInt() == 0) null else PhotoUrls.CREATOR.createFromParcel(src),
                rights = src.readString(),
            )
        }

        override fun newArray(size: Int): Array<MaterialPhoto?> {
            return arrayOfNulls(size)
        }
    }
}
