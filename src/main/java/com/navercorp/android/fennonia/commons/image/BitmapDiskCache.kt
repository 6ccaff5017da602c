package com.navercorp.android.fennonia.commons.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.StatFs
import coil.request.Options
import coil.size.Dimension
import coil.size.Size
import java.io.File
import java.io.IOException
import com.jakewharton.disklrucache.DiskLruCache
import okio.ByteString.Companion.encodeUtf8

/**
 * HEIF 이미지를 [WEBP] 으로 [Bitmap] 을 디스크 캐시하는 도우미 [Object]
 */
object BitmapDiskCache{

    /**
     * Opened lazily by getDiskCache. Assigning it replaces the cache used by later reads and
     * writes.
     */
    @Volatile
    var diskCache: DiskLruCache? = null

    private const val MIN_CACHE_SIZE = 5 * 1024 * 1024L  // 5MB
    private const val MAX_CACHE_SIZE = 250 * 1024 * 1024L // 250MB

    /**
     * Writes a bitmap into the disk cache associated with the provided [Options].
     *
     * This function compresses the given [Bitmap] as WEBP and stores it
     * under the cache key built from [request].
     *
     * Returns the result of [readBitmap], or null if the cache entry can't be edited.
     */
    fun writeBitmap(context: Context, request: Options, bitmap: Bitmap) : Bitmap?{
        // When edit() returns null, nothing is written and null is returned.
        val snapshot = getDiskCache(context).edit(buildCacheKey(request))
                ?: return null

        // WEBP_LOSSY exists from API 30 (R); older versions use the older WEBP format. Quality is
        // 80.
        val written = try {
            snapshot.newOutputStream(0).use { outStream ->
            bitmap.compress(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSY
                    else Bitmap.CompressFormat.WEBP,
                    80,
                    outStream
            )
            }
        } catch (e: Throwable) {
            snapshot.abort()
            throw e
        }
        if (!written) {
            snapshot.abort()
            return null
        }

        // Committed only after use has closed the stream, so the entry holds the complete
        // compressed bytes.
        snapshot.commit()

        // Returns the decoded cached copy, not the bitmap passed in, so callers get what later
        // reads will return.
        return readBitmap(context, request)
    }


    /**
     * Reads a bitmap from the disk cache associated with the provided [Options].
     *
     * Returns null if there is no cache entry for it.
     */
    fun readBitmap(context: Context, request: Options): Bitmap? {
        val snapshot = getDiskCache(context)
            .get(buildCacheKey(request))
                ?: return null

        // decodeStream returns null on undecodable bytes, so null is returned in that case.
        return snapshot.getInputStream(0).use { inStream ->
            BitmapFactory.decodeStream(inStream)
        }
    }

    /**
     * set cache size between 5MB and 250MB
     */
    private fun calculateCacheSize(file: File): Long {
        return try{
            file.mkdirs()
            val stat = StatFs(file.absolutePath)
            // Total volume size / 250, then clamped: 1 GiB gives about 4.1 MiB, raised to 5 MiB;
            // 64 GiB gives about 262 MiB, cut to 250 MiB.
            stat.blockCountLong * stat.blockSizeLong / 250
        }catch (e: Throwable){
            // Any failure reading the volume falls back to the 5 MB minimum.
            MIN_CACHE_SIZE
        }.coerceIn(MIN_CACHE_SIZE .. MAX_CACHE_SIZE)
    }

    private fun buildCacheKey(options: Options): String {

        // Throws without PATH_KEY, so requests must have passed through ModifiedDateInterceptor
        // first.
        val path = options.parameters.entry(ModifiedDateInterceptor.PATH_KEY)?.let(Any::toString) ?:
            throwMissingKey()

        val res = options.size.let { size ->
                    if (size == Size.ORIGINAL) {
                        "original_size"
                    } else {
                        // A dimension that is not Dimension.Pixels is written as -1 in the key.
                        val w = (size.width as? Dimension.Pixels)?.px ?: -1
                        val h = (size.height as? Dimension.Pixels)?.px ?: -1
                        "${w}_${h}"
                    }
                }

        // A changed modification date yields a different key, so edited files are cached again
        // instead of served stale.
        val date = options.parameters.entry(ModifiedDateInterceptor.DATE_MODIFIED_KEY)?.value?.toString() ?: ""

        // Key reads path_size_date, e.g. path_original_size_date; hashing turns any path into a
        // fixed 32-char hex name.
        return "${path}_${res}_${date}".let(BitmapDiskCache::hashKey)
    }

    private fun hashKey(key: String): String {
        // MD5 해시를 생성하고 hex 문자열로 변환
        return key.encodeUtf8().md5().hex()
    }

    @Throws(IOException::class)
    private fun getDiskCache(context: Context): DiskLruCache{
        // The unlocked read is the fast path; the second check inside the lock stops two threads
        // opening the cache twice.
        return diskCache
                ?: synchronized(this){
                    diskCache ?: run {
                        // externalCacheDir is null when external storage is unavailable, so
                        // internal cacheDir is used then.
                        val dir = File(context.externalCacheDir?: context.cacheDir, "heif_cache")
                        // Size is computed once, at open, from the chosen directory's volume.
                        DiskLruCache.open(dir, 1, 1, calculateCacheSize(dir))
                                .also { diskCache = it }
                    }
                }
    }

    private fun throwMissingKey(): Nothing {
        error("required key is missing")
    }
}
