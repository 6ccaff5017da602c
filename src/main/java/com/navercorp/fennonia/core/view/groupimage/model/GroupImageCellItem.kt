/*
 * A parcelable image cell that holds an optional local path, an optional remote path and the
 * image's pixel size, and derives display values from them. The scaled sizes multiply the raw size
 * by the mutable cellRatio. displayPath and isLocalOrRemote decide which path is usable.
 * writeToParcel and CellItemCreator must keep the same field order for the item to survive
 * parceling.
 */
package com.navercorp.fennonia.core.view.groupimage.model

import android.graphics.Point
import android.os.Parcel
import android.os.Parcelable
import app.talreto.TalreTo
import com.navercorp.android.fennonia.commons.extfunc.isFileExists
import com.navercorp.android.fennonia.commons.util.ImageExifUtils
import com.navercorp.android.fennonia.commons.util.ImageInfo

class GroupImageCellItem(
    val localPath: String?,
    val imageSize: Point,
    val widthRatio: Double = 0.0,
    val remotePath: String? = null,
    var cellRatio: Float = 0f,
    val uploadFailed: Boolean = false,
): ImageInfo, Parcelable {

    /**
     * Multiplies by cellRatio, truncates toward zero and clamps to at least 1, so the default
     * ratio of 0 still yields 1. For example, a height of 800 with a ratio of 0.25 gives 200.
     */
    val scaledHeight: Int
        get() = (height * cellRatio).toInt().coerceAtLeast(1)

    val scaledWidth: Int
        get() = (width * cellRatio).toInt().coerceAtLeast(1)

    val height: Int
        get() = imageSize.y

    val width: Int
        get() = imageSize.x

    /**
     * A non-blank local path always wins over the remote one. When both are null or blank the
     * result is an empty string.
     */
    val displayPath: String
        get() = when {
                localPath.isNullOrBlank().not() -> localPath!!
                remotePath.isNullOrBlank().not() -> remotePath!!
            else -> ""
        }

    val hasGifImage: Boolean
        get() = ImageExifUtils.isGifFile(remotePath) || ImageExifUtils.isGifFile(localPath)

    override fun getImageCount(): Int = 1

    override fun getImageFileSizes(): List<Long> = ImageInfo.DefaultImpls.getImageFileSizes(this)

    override fun getExtensions(): Set<TalreTo> = ImageInfo.DefaultImpls.getExtensions(this)

    override fun getNeedToCheckExtension(): Boolean = ImageInfo.DefaultImpls.getNeedToCheckExtension(this)

    /**
     * A failed upload forces false. Otherwise the item counts if the local file exists, or if the
     * remote path starts with "http" in any case, which also matches "https".
     */
    val isLocalOrRemote: Boolean
        get() = if (uploadFailed)
            false
        else {
            localPath.isFileExists() || remotePath?.takeIf { it.isNotBlank() }?.startsWith("http", true) == true
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here must match the constructor reads in createFromParcel exactly. The boolean
     * travels as an int, 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(localPath)
        dest.writeParcelable(imageSize, flags)
        dest.writeDouble(widthRatio)
        dest.writeString(remotePath)
        dest.writeFloat(cellRatio)
        dest.writeInt(if (uploadFailed) 1 else 0)
    }

    class CellItemCreator: Parcelable.Creator<GroupImageCellItem> {
        override fun createFromParcel(source: Parcel): GroupImageCellItem {
            return GroupImageCellItem(
                source.readString(),
                source.readParcelable(GroupImageCellItem::class.java.classLoader)!!,
                source.readDouble(),
                source.readString(),
                source.readFloat(),
                source.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<out GroupImageCellItem?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupImageCellItem> = CellItemCreator()
    }
}
