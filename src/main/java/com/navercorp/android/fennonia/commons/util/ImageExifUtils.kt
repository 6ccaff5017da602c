package com.navercorp.android.fennonia.commons.util

import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.exifinterface.media.ExifInterface
import com.navercorp.android.fennonia.commons.model.LatLng
import app.talreto.TalreTo
import java.io.IOException
import debug.DebugLogger

@StabilityInferred(parameters = 0)
object ImageExifUtils {

    /** EXIF 태그 목록 */
    private val EXIF_TAGS = arrayOf(
        "FNumber",
        "DateTime",
        "ExposureTime",
        "Flash",
        "FocalLength",
        "GPSAltitude",
        "GPSAltitudeRef",
        "GPSDateStamp",
        "GPSLatitude",
        "GPSLatitudeRef",
        "GPSLongitude",
        "GPSLongitudeRef",
        "GPSProcessingMethod",
        "GPSTimeStamp",
        "ImageLength",
        "ImageWidth",
        "ISOSpeedRatings",
        "Make",
        "Model",
        "WhiteBalance"
    )

    /** GIF 파일 확장자 */
    private val GIF_EXTENSION = TalreTo.normalize("gif").extension

    /**
     * [from] 이미지의 EXIF 태그를 [to] 이미지로 복사합니다.
     *
     * @param from EXIF 태그를 가져올 원본 이미지 파일 경로
     * @param to EXIF 태그를 쓸 대상 이미지 파일 경로
     * @return 둘 다 성공하면 true, 하나라도 실패하면 false
     */
    fun copyExifTags(from: String, to: String): Boolean {
        val extraData = Bundle()
        // The write is attempted only if the read succeeded, and the Bundle carries the tag values
        // from one file to the other.
        return readExifToBundle(from, extraData) && writeExifFromBundle(to, extraData)
    }

    /**
     * 이미지 파일의 EXIF 회전 정보를 읽습니다.
     *
     * @param path 이미지 파일 경로
     * @return EXIF Orientation 값 (기본값: ExifInterface.ORIENTATION_NORMAL)
     */
    fun readOrientation(path: String): Int = try {
        ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    } catch (e: IOException) {
        // 로거 객체만 참조합니다 (호출 없음)
        DebugLogger
        // 1 is the value of ExifInterface.ORIENTATION_NORMAL, the same default as a missing tag.
        1
    }

    /**
     * EXIF orientation 값을 각도(degree)로 변환합니다.
     *
     * @param path 이미지 파일 경로
     * @return 회전 각도 (0, 90, 180, 270)
     */
    fun getRotationDegrees(path: String): Int = when (readOrientation(path)) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_ROTATE_180 -> 180
        ExifInterface.ORIENTATION_ROTATE_270 -> 270
        else -> 0
    }

    /**
     * 이미지의 실제 해상도를 반환합니다.
     *
     * 세로/가로 회전(90°, 270°) 시 width와 height가 swap됩니다.
     *
     * @param path 이미지 파일 경로
     * @param reflectOrientation EXIF orientation을 반영할지 여부 (기본값: true)
     * @return 이미지 해상도 Point (x = width, y = height)
     */
    fun getImageSize(path: String, reflectOrientation: Boolean = true): Point {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds set, only outWidth and outHeight are filled. Both are -1 if the
        // file cannot be decoded.
        BitmapFactory.decodeFile(path, options)

        if (!reflectOrientation) {
            return Point(options.outWidth, options.outHeight)
        }

        // Any exception while reading the orientation leaves the size unswapped.
        val isRotate = runCatching {
            val rotationDegrees = getRotationDegrees(path)
            setOf(90, 270).contains(rotationDegrees)
        }.getOrDefault(false)

        // A 4000x3000 bitmap tagged ROTATE_90 gives Point(3000, 4000). The transpose and
        // transverse orientations map to 0 degrees, so they are not swapped.
        return if (isRotate) {
            Point(options.outHeight, options.outWidth)
        } else {
            Point(options.outWidth, options.outHeight)
        }
    }

    /**
     * 이미지 파일의 EXIF 태그에서 GPS 위도/경도 좌표를 읽어 반환합니다.
     *
     * GPS 정보가 없거나 읽기 실패 시 null을 반환합니다.
     *
     * @param path 이미지 파일 경로
     * @return GPS 좌표 [LatLng] (latLng[0] = latitude, latLng[1] = longitude), 읽기 실패 시 null
     */
    fun readGpsLatLng(path: String): LatLng? {
        // Every exception gives null, not just IOException.
        return try {
            val exifReader = ExifInterface(path)
            val latLng = exifReader.latLong
            if (latLng != null) {
                // Index 0 of ExifInterface.latLong is the latitude and index 1 is the longitude.
                LatLng(latLng[0], latLng[1])
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 파일 경로의 확장자가 GIF인지 판단합니다.
     *
     * @param file 파일 경로
     * @return GIF 파일 여부
     */
    fun isGifFile(file: String?): Boolean {
        val extension = MimeTypeUtil.getExtensionFromFilePath(file)
        // A null extension gives false.
        return extension?.equals(GIF_EXTENSION) ?: false
    }

    fun isImageMimeType(file: String): Boolean {
        val mimeType = MimeTypeUtil.getMimeTypeFromExtension(file)
        return mimeType?.startsWith("image/") ?: false
    }

    /**
     * 파일이 실제로 디코딩 가능한 이미지인지 확인합니다.
     * (BitmapFactory 디코딩 시 inJustDecodeBounds로 크기만 읽어 확인)
     */
    fun isDecodableImage(path: String): Boolean {
        return runCatching {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(path, options)
            // The -1 failure value fails this check, so undecodable files give false.
            options.outWidth > 0 && options.outHeight > 0
        }.getOrDefault(false)
    }

    /**
     * [file] 이미지의 EXIF 태그를 [extraData] Bundle로 읽어옵니다.
     */
    private fun readExifToBundle(file: String, extraData: Bundle): Boolean {
        val exifReader = try {
            ExifInterface(file)
        } catch (e: IOException) {
            // 로거 객체만 참조합니다 (호출 없음)
            DebugLogger
            return false
        }

        for (tag: String in EXIF_TAGS) {
            // Only tags present on the source go into the Bundle, so on write, target tags absent
            // from the source keep their values.
            if (exifReader.getAttribute(tag) != null) {
                extraData.putString(tag, exifReader.getAttribute(tag))
            }
        }

        return true
    }

    /**
     * Bundle에 저장된 EXIF 태그를 [file] 이미지에 씁니다.
     */
    fun writeExifFromBundle(file: String, extraData: Bundle): Boolean {
        val exifReader = try {
            ExifInterface(file)
        } catch (e: IOException) {
            // 로거 객체만 참조합니다 (호출 없음)
            DebugLogger
            return false
        }

        for (tag: String in EXIF_TAGS) {
            if (extraData.containsKey(tag)) {
                // This overwrites the target's value for every tag the Bundle holds.
                exifReader.setAttribute(tag, extraData.getString(tag))
            }
        }
        return try {
            // saveAttributes rewrites the file, so the new tags take effect only if it succeeds.
            exifReader.saveAttributes()
            true
        } catch (e: IOException) {
            // 로거 객체만 참조합니다 (호출 없음)
            DebugLogger
            false
        }
    }
}
