/*
 * Describes one picture in the group layout: its source, its pixel size and the ratios that scale
 * it into a cell, and it can travel in a Parcel. When a local source arrives without a positive
 * size, construction reads the size from the file. getPaths turns the item into a file path. It
 * returns a local path as is; otherwise it downloads the remote image with the app's image loader
 * and saves it as a PNG in the app's external Pictures folder.
 */
package com.navercorp.fennonia.gallerypicker.ui.groupimage.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.ParcelCompat
import app.talreto.TalreTo
import coil.request.ImageRequest
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.image.getImageLoader
import com.navercorp.android.fennonia.commons.model.ImageSource
import com.navercorp.android.fennonia.commons.util.ImageExifUtils
import com.navercorp.android.fennonia.commons.util.ImageInfo
import com.navercorp.android.fennonia.commons.util.decodeEucKrFileName
import com.navercorp.fennonia.gallerypicker.loader.model.Format
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * 이미지 하나의 정보를 담고 있는 객체
 */
class GroupImageCellItem @JvmOverloads constructor(
    /**
     * 원본 이미지 소스
     */
    val imageSource: ImageSource,
    /**
     * 이미지의 너비 및 높이 (로컬 이미지이고 값이 0 이하라면 파일에서 다시 읽음)
     */
    imageSize: Point,
    /**
     * 셀의 너비 비율 정보
     */
    var widthRatio: Double = 0.0,
    /**
     * 너비 및 높이에 곱하는 배율 정보
     */
    var cellRatio: Float = 0f,
    val internalResource: Boolean = true,
) : Parcelable, ImageInfo {

    /**
     * 실제 너비
     */
    var width: Int = imageSize.x

    /**
     * 실제 높이
     */
    var height: Int = imageSize.y

    /**
     * 편의성 프로퍼티들
     */

    val scaledHeight: Int get() = (height * cellRatio).toInt().coerceAtLeast(1)
    /**
     * Like scaledHeight, this truncates the size times cellRatio and never goes below 1. For
     * example, height 1000 with cellRatio 0.25 gives 250, and the default cellRatio 0 gives 1.
     */
    val scaledWidth: Int get() = (width * cellRatio).toInt().coerceAtLeast(1)
    override fun getImageCount(): Int = 1
    /**
     * These delegate to the ImageInfo interface's default implementations.
     */
    override fun getImageFileSizes(): List<Long> = ImageInfo.DefaultImpls.getImageFileSizes(this)
    override fun getExtensions(): Set<TalreTo> = ImageInfo.DefaultImpls.getExtensions(this)
    override fun getNeedToCheckExtension(): Boolean = ImageInfo.DefaultImpls.getNeedToCheckExtension(this)
    val format: Format get() = if (imageSource.hasContent()) Format.GIF else Format.OTHER


    init {
        // If reading the file fails, the failure is swallowed and the given non-positive size
        // stays.
        if (imageSource is ImageSource.Local && (width <= 0 || height <= 0)) {
            runCatching {
                val sizes = ImageExifUtils.getImageSize(imageSource.value)
                width = sizes.x
                height = sizes.y
            }
        }
    }

    /**
     * Must read in the order writeToParcel writes. The size comes back as the written width and
     * height, so init rereads the file only if they were still non-positive.
     */
    constructor(parcel: Parcel) : this(
        imageSource = requireNotNull(
            ParcelCompat.readParcelable(
                parcel,
                ImageSource::class.java.classLoader,
                ImageSource::class.java
            )
        ),
        imageSize = requireNotNull(
            ParcelCompat.readParcelable(
                parcel,
                Point::class.java.classLoader,
                Point::class.java
            )
        ),
        widthRatio = parcel.readDouble(),
        cellRatio = parcel.readFloat(),
        internalResource = parcel.readByte() != 0.toByte(),
    )

    suspend fun getPaths(context: Context): String? = withContext(SeDispatchers.ioDispatcher) {
        if (imageSource is ImageSource.Local) return@withContext imageSource.value

        // A source that is neither Local nor Remote, or a Remote without a value, gives null.
        val remote = imageSource as? ImageSource.Remote ?: return@withContext null
        val fileURL = remote.value ?: return@withContext null

        val imageLoader = context.getImageLoader()

        val request = ImageRequest.Builder(context)
            .data(fileURL)
            .build()

        // Waits for the loader's result; a result without a drawable gives null.
        val bitmap = imageLoader.execute(request).drawable
            ?.toBitmap()
            ?: return@withContext null

        runCatching {
            // These returns leave withContext directly, so getPaths yields null and nothing is
            // written.
            val fileName = decodeEucKrFileName(fileURL) ?: return@withContext null
            val parentDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: run {
                return@withContext null
            }
            val file = File(
                /* parent = */ parentDir,
                /* child = */ fileName,
            )
            // Rejects a decoded name that resolves outside parentDir, such as one containing
            // "../".
            if (!file.canonicalPath.startsWith(parentDir.canonicalPath + File.separator)) {
                return@withContext null
            }

            // Overwrites any file with the same name. PNG is lossless, so the quality value of 100
            // has no effect.
            FileOutputStream(file).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.flush()
            }
            file.absolutePath
        }.onFailure {
            // Rethrows if the coroutine was cancelled, so cancellation is not turned into null.
            // Any other failure yields null.
            currentCoroutineContext().ensureActive()
        }.getOrNull()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(imageSource, flags)
        // Writes the current size, which init may have replaced with the size read from the file.
        parcel.writeParcelable(Point(width, height), flags)
        parcel.writeDouble(widthRatio)
        parcel.writeFloat(cellRatio)
        parcel.writeByte(if (internalResource) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GroupImageCellItem> {

        override fun createFromParcel(parcel: Parcel): GroupImageCellItem =
            GroupImageCellItem(parcel)

        override fun newArray(size: Int): Array<GroupImageCellItem?> =
            arrayOfNulls(size)
    }
}
