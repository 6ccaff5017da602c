package com.navercorp.android.fennonia.network.utils

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.provider.MediaStore
import android.webkit.MimeTypeMap

import com.navercorp.android.fennonia.commons.logging.SEOneLogger

import java.io.File
import java.io.IOException
import okio.blackholeSink
import okio.buffer
import okio.source

/**
 * 주어진 파라미터에 맞는 파일이 실제 파일 시스템에 존재하면 파일의 정보를,
 * 없다면 null을 반환하는 프로토콜을 만들었습니다.
 */
@SuppressLint("Recycle")
object LocalFileFinder {

    /**
     * Total Commander에서 파일정보를 얻을 때, 검사해야할 authority URI 입니다.
     */
    private const val TOTAL_COMMANDER_FILE_AUTHORITY = "com.ghisler.android.TotalComander.files"

    /**
     * Astro에서 파일정보를 얻을 때, 검사해야할 authority URI 입니다.
     */
    private const val ASTRO_FILE_AUTHORITY = "com.metago.astro.filecontent"

    /**
     * Source Uri(MediaType Uri or File Uri 등)를 이용해 Destination File의 정보를 구합니다.
     *
     * @param context 파일정보를 얻기위해 사용할 컨텍스트
     * @param source Destination File을 구성하기 위한 Source File의 URI. MediaType, File Type 등을 지원.
     * @return FileInfo 객체를 반환. 정보를 구할 수 없으면 null.
     */
    fun find(context: Context, source: Uri?): FileInfo? {
        // Any Throwable below is logged and turned into null, so callers only ever see a FileInfo
        // or null.
        try {
            val uri = source ?: return null

            // Provider metadata is tried first. The later steps run only when that gives null. If
            // the query call itself throws, the catch ends the whole lookup with null.
            queryFileInfo(context.contentResolver, uri)?.also { return it }

            val host = uri.host
            // Files from these two providers are sized by opening a stream rather than by
            // resolving a path.
            if (host != null && host == TOTAL_COMMANDER_FILE_AUTHORITY || host == ASTRO_FILE_AUTHORITY) {
                return readFileInfoFromStream(context.contentResolver, uri)
            }

            // The name is the text after the last '/'. File.length() gives 0 when the file is
            // missing or unreadable.
            DocumentPathResolver.resolvePath(context, uri)?.also { path ->
                val fileName = path.split('/').last()
                val fileSize = File(path).length()

                return FileInfo(fileName, fileSize, uri)
            }
        } catch (t: Throwable) {
            SEOneLogger.errorThrowable("LocalFileFinder.find", t, true)
        }
        return null
    }

    /**
     * Succeeds only with a name that contains a dot, or a MIME type that MimeTypeMap maps to an
     * extension. Otherwise it returns null.
     */
    private fun queryFileInfo(contentResolver: ContentResolver, source: Uri): FileInfo? {
        val queryValues = arrayListOf(
            Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE,
            Document.COLUMN_SIZE,
        )
        val cursor =
            contentResolver.query(source, queryValues.toTypedArray(), null, null, null)
                ?: return null
        return cursor.use { cursor ->
            kotlin.runCatching {
                // The result of moveToFirst is ignored. On an empty cursor the reads below throw,
                // and runCatching turns that into null.
                cursor.moveToFirst()
                val nameIndex = cursor.getColumnIndex(queryValues[0])
                val mimeTypeIndex = cursor.getColumnIndex(queryValues[1])
                val sizeIndex = cursor.getColumnIndex(queryValues[2])

                val name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                val mimeType =
                    if (cursor.isNull(mimeTypeIndex)) null else cursor.getString(mimeTypeIndex)
                val size = if (cursor.isNull(sizeIndex)) null else cursor.getLong(sizeIndex)
                // Example: "report.pdf" is kept as is, and "photo" with "image/jpeg" becomes
                // "photo.jpg".
                val correctedName = name?.takeIf { it.indexOf('.') >= 0 } ?: run {
                    val typeMap = MimeTypeMap.getSingleton()
                    typeMap.getExtensionFromMimeType(mimeType)?.let { ext -> name?.let { "$it.$ext" } }
                } ?: return null
                // A missing size is reported as 0.
                FileInfo(correctedName, size ?: 0, source)
            }.getOrElse { null }
        }
    }

    @Throws(IOException::class)
    private fun readFileInfoFromStream(contentResolver: ContentResolver, source: Uri): FileInfo? {
        val fileName = source.lastPathSegment
        val inputStream = contentResolver.openInputStream(source)

        // The stream is read to the end to count its bytes, and use closes the stream. A null
        // stream gives -1, which leads to null below.
        val available = inputStream?.use { it.source().buffer().readAll(blackholeSink()) } ?: -1L

        // A size of 0 is accepted. Only an empty name or a missing stream yields null.
        return if (!fileName.isNullOrEmpty() && available >= 0) {
            FileInfo(fileName, available, source)
        } else {
            null
        }
    }

    /**
     * Documents 시스템에 존재하는 Uri Schema(Authority)는 안드로이드 제공 기본 Document 처리 및
     * 타 Document 처리 앱으로 분류하여 고려해야할 케이스가 모두 다릅니다.
     * 이 객체는 Documents 타입 uri 처리에 대한 Helper 입니다.
     */
    private object DocumentPathResolver {

        /**
         * Uri로 주어진 URI에 근거해 uri context가 Local Storage Document 에 해당하는지 여부를 반환
         * @param uri Document Uri Context. 반드시 현재 컨트롤 중인 단말에 존재하는 로컬파일 기반의 Uri 이어야 함
         * @return ExternalStorageDocument URI이면 True, 아니면 False
         */
        fun isExternalStorageDocument(uri: Uri): Boolean {
            return "com.android.externalstorage.documents" == uri.authority
        }

        /**
         * Uri로 주어진 URI에 근거해 uri context가 Downloads Document 에 해당하는지 여부를 반환
         * @param uri Document Uri Context. 반드시 현재 컨트롤 중인 단말에 존재하는 로컬파일 기반의 Uri 이어야 함
         * @return DownloadsDocument URI이면 True, 아니면 False
         */
        fun isDownloadsDocument(uri: Uri): Boolean {
            return "com.android.providers.downloads.documents" == uri.authority
        }

        /**
         * Uri로 주어진 URI에 근거해 uri context가 Media Document 에 해당하는지 여부를 반환
         * @param uri Document Uri Context. 반드시 현재 컨트롤 중인 단말에 존재하는 로컬파일 기반의 Uri 이어야 함
         * @return MediaDocument URI이면 True, 아니면 False
         */
        fun isMediaDocument(uri: Uri): Boolean {
            return "com.android.providers.media.documents" == uri.authority
        }

        /**
         * Uri로 주어진 특정 데이터 Context A가 컨텐트 프로바이더 안에서 어떤 DB Row 에 속해있는지,
         * 해당 Row가 속한 Column DATA(여기서는 실제 파일이 어디에 속해 있는가?)의 File Path 데이터를 반환합니다.
         * 해당하는 Row가 없으면 null을 반환합니다.
         */
        private fun queryDataPath(
            context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?
        ): String? {
            val column = MediaStore.MediaColumns.DATA
            val projection = arrayOf(column)
            context.contentResolver.query(uri, projection, selection, selectionArgs, null)?.use {
                // No row gives null. A provider without the DATA column makes
                // getColumnIndexOrThrow throw, and find catches it.
                if (it.moveToFirst()) {
                    val columnIndex = it.getColumnIndexOrThrow(column)
                    return it.getString(columnIndex)
                }
            }
            return null
        }

        /**
         * Document URIs are checked first, then plain content URIs, then file URIs. Any other case
         * gives null.
         */
        fun resolvePath(context: Context, uri: Uri): String? {
            // DocumentProvider
            if (DocumentsContract.isDocumentUri(context, uri)) {
                // ExternalStorageProvider
                if (isExternalStorageDocument(uri)) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // Example: "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg", giving
                    // the external storage directory plus "/DCIM/a.jpg". Volumes other than
                    // "primary" fall through to null.
                    val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if ("primary".equals(split[0], ignoreCase = true)) {
                        return "${Environment.getExternalStorageDirectory()}/${split[1]}"
                    }
                } else if (isDownloadsDocument(uri)) {
                    val id = DocumentsContract.getDocumentId(uri)
                    // The downloads document id must be numeric. Otherwise toLong throws and find
                    // returns null.
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), id.toLong()
                    )
                    return queryDataPath(context, contentUri, null, null)
                } else if (isMediaDocument(uri)) {
                    val id = DocumentsContract.getDocumentId(uri)

                    // Example: "image:42" gives type "image" and row id "42", which is looked up
                    // with _id=? in the images table.
                    val parts = id.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val type = parts[0]

                    val contentUri = when (type) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> return null
                    }

                    val selection = "_id=?"
                    val selectionArgs = arrayOf(parts[1])
                    return queryDataPath(context, contentUri, selection, selectionArgs)
                }
            } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                // A content URI that is not a document URI has its DATA column read directly.
                return queryDataPath(context, uri, null, null)
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                // A file URI already holds the path.
                return uri.path
            }
            return null
        }
    }
}
