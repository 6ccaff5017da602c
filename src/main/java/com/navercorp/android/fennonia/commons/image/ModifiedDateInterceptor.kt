/*
 * Tags each image request with the string form of its data and, when it can be found, a
 * last-modified time, so cache keys built from these parameters change when the source changes.
 * intercept adds the path, then isValidCache fills in the date: from the content resolver for a
 * Uri, from the file for a File, or from the file at that path for a non-URL String. Requests that
 * already carry a date, and any other kind of data, pass on unchanged.
 */
package com.navercorp.android.fennonia.commons.image

import android.content.Context
import android.net.Uri
import coil.intercept.Interceptor
import coil.request.ImageRequest
import coil.request.ImageResult
import java.io.File

class ModifiedDateInterceptor(context: Context) : Interceptor {

    private val contentResolver = context.applicationContext.contentResolver

    companion object Companion{
        /**
         * 캐시 디스크 무효화 시, 사용되는 키
         */
        const val DATE_MODIFIED_KEY = "date_modified"

        const val PATH_KEY = "path_key"
    }


    /**
     * [contentResolver] 를 통해, 해당 [DATE_MODIFIED_KEY] 값을 반환한다.
     *
     * @param uri 데이터를 조회할 Uri.
     *
     * @return [DATE_MODIFIED_KEY] 자체의 값, 예외 발생시 null 반환
     */
    private fun queryDateModified(uri: Uri): Long?{
        // An empty cursor makes getLong throw, and runCatching turns that into null, as it does
        // any other read failure; a null cursor also yields null.
        return contentResolver.query(
                uri,
                arrayOf(DATE_MODIFIED_KEY),
                null,
                null,
                null
        )?.use { cursor ->
            runCatching{
                cursor.moveToFirst()
                cursor.getLong(0)
            }.getOrNull()
        }
    }

    private fun ImageRequest.Builder.isValidCache(request: ImageRequest): ImageRequest.Builder {
        if (request.parameters.entry(DATE_MODIFIED_KEY) != null) return this
        else {
            val data = request.data
            return when {
                data is Uri -> {
                    setParameter(DATE_MODIFIED_KEY, queryDateModified(data))
                }

                data is File -> {
                    setParameter(DATE_MODIFIED_KEY, data.lastModified())
                }

                data is String -> {
                    if (LocalFileMapper.instance.isNotUrl(data)) {
                        // data 가 문자열일때,
                        // Url 형식이 아니면 File 로 간주하고, lastModified 값을 추출한다.
                        setParameter(DATE_MODIFIED_KEY, File(data).lastModified())
                    } else this
                }

                else -> this
            }
        }
    }

    /**
     * The path gets a null memory cache key, so only the date, not the path, becomes part of the
     * memory cache key.
     */
    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        return chain.proceed(
                chain.request.newBuilder()
                        .setParameter(PATH_KEY, chain.request.data.toString(), null)
                        .isValidCache(chain.request)
                        .build()
        )
    }
}
