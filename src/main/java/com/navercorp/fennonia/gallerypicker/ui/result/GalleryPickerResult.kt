/*
 * Results a gallery picker can return, as a sealed set of variants that each write and read their
 * own fields to a Parcel by hand. Variants built from Media extend MediaHolder, so a caller can
 * read `value` as one list whether the variant holds one item (Camera, Gif, VideoEditor) or many
 * (Storage, ImageEditor). List variants write a count and then each element, and their CREATOR
 * reads the count first and rebuilds the list in the same order. A Parcel is read by position, so
 * every createFromParcel must read the same fields in the same order that writeToParcel wrote
 * them.
 */
package com.navercorp.fennonia.gallerypicker.ui.result

import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.fennonia.network.model.ncloud.NCloudFileResult
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns.model.SnsImage
import com.navercorp.fennonia.gallerypicker.ui.groupimage.model.GroupImageCellItem

sealed interface GalleryPickerResult : Parcelable {
    /**
     * `value` gives a Media list for every media variant; a single-item variant passes a
     * one-element list, so callers can loop over `value` without checking which variant they have.
     */
    sealed class MediaHolder(val value: List<Media>) : GalleryPickerResult

    data class Camera(val media: Media) : MediaHolder(listOf(media)) {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(media, flags)
        }

        companion object CREATOR : Parcelable.Creator<Camera> {
            /**
             * The Camera class's own class loader is passed so the Parcel can find the concrete
             * Media class when it rebuilds the written object.
             */
            override fun createFromParcel(src: Parcel) = Camera(src.readParcelable(Camera::class.java.classLoader))
            override fun newArray(size: Int) = arrayOfNulls<Camera>(size)
        }
    }

    data class Storage(val medias: List<Media>) : MediaHolder(medias) {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The size goes first because the reader has no other way to know how many entries
            // follow; for example, three medias are written as the int 3 and then three
            // parcelables.
            dest.writeInt(medias.size)
            for (item in medias) {
                dest.writeParcelable(item, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<Storage> {
            override fun createFromParcel(src: Parcel): Storage {
                val listSize = src.readInt()
                val medias = ArrayList<Media>(listSize)
                for (i in 0 until listSize) {
                    // Entries are added in read order, so the list keeps the order it was written
                    // in; `!!` turns a null entry into a NullPointerException instead of storing
                    // it.
                    medias.add(src.readParcelable(Storage::class.java.classLoader)!!)
                }
                return Storage(medias)
            }

            override fun newArray(size: Int) = arrayOfNulls<Storage>(size)
        }
    }

    data class MyBoxImage(val paths: List<String>) : GalleryPickerResult {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeStringList records its own length, so no separate count is written, and
            // createStringArrayList reads it back in the same order.
            dest.writeStringList(paths)
        }

        companion object CREATOR: Parcelable.Creator<MyBoxImage> {
            override fun createFromParcel(src: Parcel) = MyBoxImage(src.createStringArrayList()!!)
            override fun newArray(size: Int) = arrayOfNulls<MyBoxImage>(size)
        }
    }

    data class MyBoxVideo(val files: List<NCloudFileResult>): GalleryPickerResult {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This uses the same count-then-elements layout as Storage, but with NCloudFileResult
            // entries.
            dest.writeInt(files.size)
            for (item in files) {
                dest.writeParcelable(item, flags)
            }
        }

        companion object CREATOR: Parcelable.Creator<MyBoxVideo> {
            override fun createFromParcel(src: Parcel): MyBoxVideo {
                val listSize = src.readInt()
                val medias = ArrayList<NCloudFileResult>(listSize)
                for (i in 0 until listSize) {
                    medias.add(src.readParcelable(MyBoxVideo::class.java.classLoader)!!)
                }
                return MyBoxVideo(medias)
            }

            override fun newArray(size: Int) = arrayOfNulls<MyBoxVideo>(size)
        }
    }

    data class Gif(val media: Media) : MediaHolder(listOf(media)) {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(media, flags)
        }

        companion object CREATOR : Parcelable.Creator<Gif> {
            override fun createFromParcel(src: Parcel) = Gif(src.readParcelable(Gif::class.java.classLoader))
            override fun newArray(size: Int) = arrayOfNulls<Gif>(size)
        }
    }

    data class Sns(val snsImages: List<SnsImage>, val provider: String) : GalleryPickerResult {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(snsImages.size)
            for (item in snsImages) {
                // Each SnsImage is written straight through its own writeToParcel, with no class
                // name written before it, so the reader has to call SnsImage.CREATOR directly
                // rather than readParcelable.
                item.writeToParcel(dest, flags)
            }
            // The provider comes after all the images, so the reader can only reach it once every
            // image has been read.
            dest.writeString(provider)
        }

        companion object CREATOR : Parcelable.Creator<Sns> {
            override fun createFromParcel(src: Parcel): Sns {
                val listSize = src.readInt()
                val snsImages = ArrayList<SnsImage>(listSize)
                for (i in 0 until listSize) {
                    // SnsImage.CREATOR reads its fields from the current Parcel position, so each
                    // call moves forward exactly one image.
                    snsImages.add(SnsImage.CREATOR.createFromParcel(src))
                }
                val provider = src.readString()
                return Sns(snsImages, provider!!)
            }
            override fun newArray(size: Int) = arrayOfNulls<Sns>(size)
        }
    }

    data class VideoEditor(val media: Media) : MediaHolder(listOf(media)) {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(media, flags)
        }

        companion object CREATOR : Parcelable.Creator<VideoEditor> {
            override fun createFromParcel(src: Parcel) = VideoEditor(src.readParcelable(VideoEditor::class.java.classLoader))
            override fun newArray(size: Int) = arrayOfNulls<VideoEditor>(size)
        }
    }

    /**
     * This is the same layout as Storage: a count, then each Media as a parcelable.
     */
    data class ImageEditor(val medias: List<Media>) : MediaHolder(medias) {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(medias.size)
            for (item in medias) {
                dest.writeParcelable(item, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<ImageEditor> {
            override fun createFromParcel(src: Parcel): ImageEditor {
                val listSize = src.readInt()
                val medias = ArrayList<Media>(listSize)
                for (i in 0 until listSize) {
                    medias.add(src.readParcelable(ImageEditor::class.java.classLoader)!!)
                }
                return ImageEditor(medias)
            }

            override fun newArray(size: Int) = arrayOfNulls<ImageEditor>(size)
        }
    }

    data class GroupImage(
            val layout: Int,
            val cellItems: List<GroupImageCellItem>,
    ) : GalleryPickerResult {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The field order is layout, then cell count, then cells, and createFromParcel reads
            // them back in that order.
            dest.writeInt(layout)
            dest.writeInt(cellItems.size)
            cellItems.forEach { cellItem ->
                cellItem.writeToParcel(dest, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<GroupImage> {
            override fun createFromParcel(src: Parcel): GroupImage {
                val layout = src.readInt()
                val cellItemSize = src.readInt()
                val cellItems = ArrayList<GroupImageCellItem>(cellItemSize)
                for (index in 0 until cellItemSize) {
                    // Each call reads one cell from the current Parcel position, so the loop has
                    // to run exactly as many times as the count that was written.
                    cellItems.add(GroupImageCellItem.CREATOR.createFromParcel(src))
                }
                return GroupImage(layout, cellItems)
            }

            override fun newArray(size: Int) = arrayOfNulls<GroupImage>(size)
        }
    }
}
