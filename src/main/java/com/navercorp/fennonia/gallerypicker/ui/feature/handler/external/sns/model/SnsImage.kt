/*
 * Models one SNS attached media item with its type, source, size and thumbnails. from() builds it
 * from the API response, and it can be passed between Android components as a Parcelable. The
 * write order in writeToParcel must match the read order in CREATOR field for field, and
 * thumbnails are stored as a count followed by each entry. It also holds an observable selection
 * number for the picker and counts as a single image.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns.model

import android.os.Parcel
import android.os.Parcelable

import androidx.databinding.ObservableField

import com.navercorp.android.fennonia.commons.util.ImageContainer
import com.navercorp.android.fennonia.network.model.SocialPhotosResult
import com.navercorp.fennonia.gallerypicker.loader.model.ItemSelectable
import com.navercorp.fennonia.gallerypicker.ui.preview.model.Previewable

/**
 * [SocialPhotosResult] 의 [SocialPhotosResult.Message.UserPhoto.Photo.AttachedMedia] 정보를 가공해 사용하는 모델
 */
data class SnsImage(
        val type: String,
        val source: String,
        val width: Int,
        val height: Int,
        val thumbnail: List<Thumbnail>
) : Parcelable, ItemSelectable, Previewable, ImageContainer {
    /**
     * Parcels its source, width and height in that order, and createFromParcel reads them back in
     * the same order.
     */
    data class Thumbnail(
            val source: String,
            val width: Int,
            val height: Int
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(source)
            dest.writeInt(width)
            dest.writeInt(height)
        }

        companion object CREATOR : Parcelable.Creator<Thumbnail> {
            override fun createFromParcel(parcel: Parcel): Thumbnail {
                // The source is always written from a non-null String, so the !! holds for data
                // written by writeToParcel.
                return Thumbnail(
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<Thumbnail?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Not a constructor property, so it is left out of equals and the parcel. An unparcelled copy
     * starts again at 0.
     */
    override val selectedNumber = ObservableField(0)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order: type, source, width, height, thumbnail count, then each thumbnail. Reading must
     * follow the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(source)
        dest.writeInt(width)
        dest.writeInt(height)
        // 썸네일 개수를 먼저 쓰고 각 썸네일을 이어서 기록
        dest.writeInt(thumbnail.size)
        thumbnail.forEach { it.writeToParcel(dest, flags) }
    }

    override fun toString(): String {
        return "SnsImage(type=$type, source=$source, width=$width, height=$height, thumbnail=$thumbnail)"
    }

    /**
     * Counts as one image no matter how many thumbnails it has.
     */
    override val imageCount: Int get() {
        return 1
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SnsImage> = object : Parcelable.Creator<SnsImage> {
            override fun createFromParcel(parcel: Parcel): SnsImage {
                return SnsImage(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                        List(parcel.readInt()) { Thumbnail.CREATOR.createFromParcel(parcel) },
                )
            }

            override fun newArray(size: Int): Array<SnsImage?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A null thumbnails list from the response becomes an empty list, so thumbnail is never
         * null.
         */
        fun from(attachedMedia: SocialPhotosResult.Message.UserPhoto.Photo.AttachedMedia): SnsImage {
            return SnsImage(
                    type = attachedMedia.type,
                    source = attachedMedia.source,
                    width = attachedMedia.width,
                    height = attachedMedia.height,
                    thumbnail = attachedMedia.thumbnails.orEmpty().map {
                        Thumbnail(
                                source = it.source,
                                width = it.width,
                                height = it.height
                        )
                    }
            )
        }
    }
}
