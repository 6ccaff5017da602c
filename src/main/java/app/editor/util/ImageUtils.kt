package app.editor.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.media.ExifInterface
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import app.logging.ImageEditorLogger
import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxTransformFilterModel
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Helpers for decoding, sampling and rotating image files.
 */
class ImageUtils {
    companion object {
        const val TAG = "ImageUtils"

        /**
         * Calculates a down sampling ratio that fits into the reqWidth and reqHeight while aspect-fitting
         * the dimensions regardless of the orientation.
         */
        @JvmStatic
        public fun computeSampleSize(
            rawWidth: Int,
            rawHeight: Int,
            reqWidth: Int,
            reqHeight: Int,
            orientation: Int
        ): Int {
            // 이미지와 요청 사이즈의 가로 세로 길이를 비교한 비율을 사용한다.
            // Raw height and width of image
            val isPortraitOrientation = orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270 ||
                orientation == ExifInterface.ORIENTATION_TRANSPOSE || orientation == ExifInterface.ORIENTATION_TRANSVERSE
            // For ROTATE_90 and ROTATE_270 the stored width is the displayed height, so the raw
            // sides are swapped before comparing them with the request.
            var height = if (isPortraitOrientation) rawWidth else rawHeight
            var width = if (isPortraitOrientation) rawHeight else rawWidth
            var inSampleSize = 1
            // The sample size stays a power of two, and 1 is returned when the image already fits.
            // For example, 4000x3000 with a 1000x1000 request gives halves of 2000 and 1500. That
            // gives 2, then 4, since 2000/2 still reaches 1000, and the decode is 1000x750.
            if (height > reqHeight || width > reqWidth) {
                val halfHeight: Int = height / 2
                val halfWidth: Int = width / 2
                // Keep doubling inSampleSize while either half dimension is still at least the
                // requested size.
                while ((halfHeight / inSampleSize) >= reqHeight || (halfWidth / inSampleSize) >= reqWidth) {
                    inSampleSize *= 2
                }
            }
            return inSampleSize
        }

        /**
        Check whether the image is broken by header of image
         **/
        @JvmStatic
        fun canDecodeImage(imagePath: String): Boolean {
            // Bounds-only decoding reads the header without allocating pixels. An unreadable
            // header leaves outWidth and outHeight at -1 and outMimeType null.
            val boundsOptions = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(imagePath, boundsOptions)
            return boundsOptions.outWidth > 0 &&
                    boundsOptions.outHeight > 0 &&
                    boundsOptions.outMimeType != null
        }

        @JvmStatic
        @Throws(FileNotFoundException::class)
        public fun decodeScaledBitmap(imagePath: String, reqWidth: Int, reqHeight: Int): Bitmap? {
            // A missing file fails here with FileNotFoundException. Decode failures below only
            // yield null.
            MediaStoreSaver.ensureFileExists(imagePath)

            // get the exif information from the original image file
            val exifOrientation: Int = readExifOrientation(imagePath)
            // Get the dimensions of the bitmap
            val boundsOptions = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(imagePath, boundsOptions)
            // Determine how much to scale down the image
            val imageHeight: Int = boundsOptions.outHeight
            val imageWidth: Int = boundsOptions.outWidth
            // The orientation is passed so that the request is compared with the displayed
            // dimensions, not the stored ones.
            val sampleSize = ImageUtils.computeSampleSize(
                imageWidth,
                imageHeight,
                reqWidth,
                reqHeight,
                exifOrientation
            )
            // Decode the bitmap with inSampleSize set
            boundsOptions.apply {
                inSampleSize = sampleSize
                // The same options object is reused. inJustDecodeBounds must be reset, or
                // decodeFile returns no pixels.
                inJustDecodeBounds = false
            }
            // Decode GIF files as mutable bitmaps
            if (imagePath.endsWith(".gif", ignoreCase = false)) {
                // The suffix match is case-sensitive, so ".GIF" still decodes immutable.
                boundsOptions.inMutable = true
            }
            return runCatching {
                // A null decode fails the non-null Bitmap declaration. runCatching turns that, and
                // any Throwable including OutOfMemoryError, into null.
                val bitmap: Bitmap = BitmapFactory.decodeFile(imagePath, boundsOptions)
                applyExifRotation(bitmap, exifOrientation)
            }.getOrNull()
        }


        @JvmStatic
        public fun computeMemoryScale(concurrency: Int): Float {
            // The runtime is treated as ART if the VM version starts with '2' or higher.
            val isRunningOnART = (System.getProperty("java.vm.version")?.get(0)?.code ?: 0) >= 50
            // A missing java.vm.version yields 0 and selects the 0.19 share.
            val defaultMaximumHeapUsage = if (isRunningOnART) .3f else .19f
            val displaySize = DisplayUtils.getScreenSize()
            val memoryUsagePerPage = 4 * displaySize.x * displaySize.y // 4 bytes per pixel
            val maxMemory = Runtime.getRuntime().maxMemory()
            val maximumHeapUsage = defaultMaximumHeapUsage
            // At most 5 concurrent pages share the budget. For example, a 256 MB heap on ART with
            // concurrency 2 gives about 38.4 MB per page. A 1080x1920 screen needs 8,294,400
            // bytes, so sqrt(4.63) ≈ 2.15, clamped to 1. Concurrency 0 divides to Infinity and
            // also clamps to 1.
            val estimatedMemoryUsage = maxMemory * maximumHeapUsage / min(5, concurrency)
            val ratio = sqrt(estimatedMemoryUsage / memoryUsagePerPage).toFloat()
            // Clamp the scale between 0.8 and 1.
            return max(.8f, min(1f, ratio))
        }

        @JvmStatic
        public fun computeFitScale(maxSize: Point, srcImageSize: Rect, transformModel: VfxTransformFilterModel): Float {
            // Compute transformed scale ratio
            var transformedWidth = (srcImageSize.width() * transformModel.pinchScale * transformModel.rotateScale).toDouble()
            var transformedHeight =
                (srcImageSize.height() * transformModel.pinchScale * transformModel.rotateScale).toDouble()
            // Odd quarter turns swap width and height.
            if ((transformModel.rightRotateCount % 2) == 1) {
                transformedWidth = transformedHeight.also { transformedHeight = transformedWidth }
            }
            val radians = abs(Math.toRadians(transformModel.rotateDegree.toDouble()))
            // This is the bounding box of the rotated rectangle. For example, 100x50 at 90° gives
            // 50x100.
            val scaledWidth = transformedWidth * cos(radians) + transformedHeight * sin(radians)
            val scaledHeight = transformedWidth * sin(radians) + transformedHeight * cos(radians)
            // The return cross-multiplies to avoid dividing. For example, with maxSize 1000x800
            // and a 2000x1000 fit, 800*2000 > 1000*1000, so width limits the scale to 0.5 and the
            // height becomes 500.
            val fitWidth = scaledWidth * transformModel.cropWidthRatio
            val fitHeight = scaledHeight * transformModel.cropHeightRatio
            // Compute image scale ratio once again
            return if (maxSize.y * fitWidth > maxSize.x * fitHeight) {
                (maxSize.x / fitWidth).toFloat()
            } else {
                (maxSize.y / fitHeight).toFloat()
            }
        }

        /**
         * Copies the contents of [uri] into a new file in the cache directory and returns the file
         * path, or null if the copy fails.
         *
         * Used for a content uri whose '_data' path can't be resolved.
         */
        fun copyUriToCacheFile(context: Context, uri: Uri): String? {
            val cacheDir =
                context.cacheDir.toString() + File.separator + "ImageEditor"
            val dest = File(cacheDir,
                "${System.currentTimeMillis()}.jpg"
            )
            val dir = dest.parentFile
            if (dir != null && !dir.exists()) {
                dir.mkdirs()
            }
            // Any exception while opening or copying returns null.
            return runCatching {
                context.contentResolver.openInputStream(uri)?.use { input ->
                    FileOutputStream(dest).use { output ->
                        input.copyTo(output)
                    }
                } ?: return null
                dest.path
            }.getOrNull()
        }


        /**
        Get orientation info from image exif
         **/
        @JvmStatic
        public fun readExifOrientation(imagePath: String): Int {
            return try {
                // 0 is ORIENTATION_UNDEFINED and is also returned on any read failure. Callers
                // treat it as unrotated.
                ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
            } catch (e: Throwable) {
                ImageEditorLogger.logError(
                    TAG,
                    "Failed to retrieve EXIF data from $imagePath: ${e.localizedMessage}",
                    e,
                    true,
                )
                0
            }
        }

        /**
        Check file path of selected file.
        If file or uri is located on external storage, file path should be proper.
         **/
        @JvmStatic
        public fun resolveFilePath(context: Context, content: Uri): String? {
            var filePath: String? = null
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            if (DocumentsContract.isDocumentUri(context, content) && content.authority == "com.android.providers.media.documents") {
                val docId = DocumentsContract.getDocumentId(content)
                // The document id is split on ':'. The second part is used as the _id in the
                // external images table.
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val imageId = split[1]
                val selection = "_id=?"
                val selectionArgs = arrayOf(imageId)
                val imageUris = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                context.contentResolver.query(imageUris, proj, selection, selectionArgs, null)?.use { cursor ->
                    val index = cursor.getColumnIndex(proj[0])
                    if (cursor.moveToFirst()) {
                        filePath = cursor.getString(index)
                    }
                }
            } else {
                filePath = runCatching {
                    context.contentResolver.query(content, proj, null, null, null)?.use {
                        if (it.moveToFirst()) {
                            it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                        } else {
                            null
                        }
                    }
                }.getOrNull()
                // Only the non-document branch falls back to a cache copy. A document uri with no
                // matching row returns null.
                if (filePath == null) {
                    // Copy the given URI into a cache file in order to resolve a path for it.
                    filePath = copyUriToCacheFile(context, content)
                }
            }
            return filePath
        }


        /****
         * Produces new bitmap instance rotated as exif says.
         * @param bitmap    source bitmap instance
         * @param orientation    exif orientation value
         * @return rotated bitmap
         */
        @JvmStatic
        public fun applyExifRotation(bitmap: Bitmap, orientation: Int): Bitmap? {
            val matrix = Matrix()
            // NORMAL, UNDEFINED and unknown values return the same instance without a copy.
            when (orientation) {
                ExifInterface.ORIENTATION_NORMAL -> return bitmap
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                    matrix.setRotate(180f)
                    matrix.setScale(1f, -1f)
                }
                ExifInterface.ORIENTATION_TRANSPOSE -> {
                    matrix.setRotate(90f)
                    matrix.postScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    matrix.setRotate(-90f)
                    matrix.postScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
                else -> return bitmap
            }
            // On success the source is recycled, so callers must use only the returned bitmap. On
            // failure the untouched source is returned.
            return try {
                val rotated: Bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }
                rotated
            } catch (e: Exception) {
                ImageEditorLogger.logError(TAG, "failed to decode a bitmap: ${e.localizedMessage}", e, true)
                bitmap
            }
        }

        /**
         * Reads an image file's bounds and return it as a rectangle.
         *
         * @param imagePath Path of the image file, taken to read its dimensions.
         * @return A rectangle with the sampled size of the image.
         * @throws FileNotFoundException if the file does not exist.
         */
        @JvmStatic
        @JvmOverloads
        @Throws(FileNotFoundException::class)
        public fun readImageBounds(
            imagePath: String,
            reqWidth: Int,
            reqHeight: Int
        ): Rect {
            return readImageBoundsOriented(imagePath, reqWidth, reqHeight)
        }

        @JvmStatic
        @JvmOverloads
        @Throws(FileNotFoundException::class)
        public fun readImageBoundsOriented(
            imagePath: String,
            reqWidth: Int,
            reqHeight: Int,
            shouldGuaranteeFileExist: Boolean = true
        ): Rect {

            // With the check off, an unreadable file leaves the bounds at -1. For positive
            // requests this gives sample size 1 and a -1 by -1 rect.
            if (shouldGuaranteeFileExist) {
                MediaStoreSaver.ensureFileExists(imagePath)
            }

            // Get the dimensions of the bitmap
            val bounds = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(imagePath, bounds)
            // Get the exif information from the original image file.
            val exifOrientation: Int = readExifOrientation(imagePath)
            // Get the sample size to create a scaled bitmap for an editable bitmap.
            val sampleSize: Int = computeSampleSize(
                bounds.outWidth,
                bounds.outHeight,
                reqWidth,
                reqHeight,
                exifOrientation
            )
            // Width and height are swapped for rotated orientations.
            // Calculating sizes with integer math is fine here.
            return if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90 ||
                exifOrientation == ExifInterface.ORIENTATION_ROTATE_270 ||
                exifOrientation == ExifInterface.ORIENTATION_TRANSPOSE ||
                exifOrientation == ExifInterface.ORIENTATION_TRANSVERSE
            ) {
                // Integer division truncates. For example, 4000x3000 with sample 4 and ROTATE_90
                // gives a rect 750 wide and 1000 high.
                Rect(
                    0, 0, bounds.outHeight / sampleSize,
                    bounds.outWidth / sampleSize
                )
            } else {
                Rect(
                    0, 0, bounds.outWidth / sampleSize,
                    bounds.outHeight / sampleSize
                )
            }
        }
    }
}
