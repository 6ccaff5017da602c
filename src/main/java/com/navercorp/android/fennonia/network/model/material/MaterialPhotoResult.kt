/*
 * Pairs a MaterialPhoto with its PhotoUploadResult so that both can travel together as one
 * Parcelable. The two parts are written back to back with no marker or length between them.
 * createFromParcel reads them in the same order, so each part's creator must consume exactly the
 * bytes its writer produced.
 */
package com.navercorp.android.fennonia.network.model.material

import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.fennonia.network.model.PhotoUploadResult

data class MaterialPhotoResult(
    val materialPhoto: MaterialPhoto,
    val photoUploadResult: PhotoUploadResult,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The photo is written first and the upload result second, and the creator below relies on
        // this order.
        materialPhoto.writeToParcel(parcel, flags)
        photoUploadResult.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MaterialPhotoResult> = MaterialPhotoResultCreator()
    }

    class MaterialPhotoResultCreator : Parcelable.Creator<MaterialPhotoResult> {
        override fun createFromParcel(src: Parcel): MaterialPhotoResult {
            return MaterialPhotoResult(
                materialPhoto = MaterialPhoto.CREATOR.createFromParcel(src),
                photoUploadResult = PhotoUploadResult.CREATOR.createFromParcel(src),
            )
        }

        override fun newArray(size: Int): Array<MaterialPhotoResult?> {
            return arrayOfNulls(size)
        }
    }
}
