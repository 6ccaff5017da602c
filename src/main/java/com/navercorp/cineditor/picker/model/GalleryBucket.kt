/*
 * Holds one gallery folder or grouping for the picker, with its id, name and type, and its item
 * count, cover path and sort order. It goes through a Parcel as a fixed sequence of fields, and
 * buckets sort by name.
 */
package com.navercorp.cineditor.picker.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class GalleryBucket @JvmOverloads constructor(
    var bucketId: String?,
    var bucketName: String,
    var bucketType: Type = Type.NORMAL
) : Comparable<GalleryBucket>, Parcelable {
    /**
     * These three are declared in the body, so the data class equals, hashCode, copy and
     * componentN leave them out. Two buckets that differ only in count, cover or order are equal.
     */
    var itemCount: Int = 0
    var coverPath: String = ""
    var sortOrder: Int = 0

    /**
     * Reads fields in exactly the order writeToParcel writes them. A null name comes back as "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readSerializable() as Type
    ) {
        itemCount = parcel.readInt()
        coverPath = parcel.readString() ?: ""
        sortOrder = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bucketId)
        parcel.writeString(bucketName)
        parcel.writeSerializable(bucketType)
        parcel.writeInt(itemCount)
        parcel.writeString(coverPath)
        parcel.writeInt(sortOrder)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Orders by bucketName alone, with case-sensitive String.compareTo, so "Zoo" sorts before
     * "apple". Id and type do not affect the order.
     */
    override fun compareTo(other: GalleryBucket): Int {
        return bucketName.compareTo(other.bucketName)
    }

    override fun toString(): String {
        return "GalleryBucket(bucketId=$bucketId, bucketName=$bucketName, bucketType=$bucketType)"
    }

    enum class Type {
        SNS,
        TIME,
        LOCATION,
        ALL_MEDIA,
        ALL_PHOTO,
        ALL_VIDEO,
        NORMAL
    }

    companion object CREATOR : Parcelable.Creator<GalleryBucket> {
        override fun createFromParcel(parcel: Parcel): GalleryBucket {
            return GalleryBucket(parcel)
        }

        override fun newArray(size: Int): Array<GalleryBucket?> {
            return arrayOfNulls(size)
        }
    }
}
