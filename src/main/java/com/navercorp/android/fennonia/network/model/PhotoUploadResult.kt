package com.navercorp.android.fennonia.network.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One image stored by the photo infra: its path on the image domain (url), the server folder
 * (path), file name and size, pixel size and number of animation frames.
 */
data class PhotoUploadResult(
    var url: String = "",
    var path: String = "",
    var fileName: String = "",
    var fileSize: Long = 0L,
    var width: Int = 0,
    var height: Int = 0,
    var animatedCnt: Int = 0,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(path)
        parcel.writeString(fileName)
        parcel.writeLong(fileSize)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(animatedCnt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoUploadResult> = object : Parcelable.Creator<PhotoUploadResult> {
            override fun createFromParcel(src: Parcel): PhotoUploadResult = PhotoUploadResult(
                url = src.readString().orEmpty(),
                path = src.readString().orEmpty(),
                fileName = src.readString().orEmpty(),
                fileSize = src.readLong(),
                width = src.readInt(),
                height = src.readInt(),
                animatedCnt = src.readInt(),
            )

            override fun newArray(size: Int): Array<PhotoUploadResult?> = arrayOfNulls(size)
        }
    }
}
