/*
 * Helpers turn URLs and names into file names, copy streams and create temporary image files.
 * createTempImageFile picks how to extract a name from the URL kind: a decoded orgresource or
 * subpath parameter, an EUC-KR-decoded last path segment for http URLs, or the raw last segment.
 * It then creates the temp file in the folder returned by getCacheDirPath. escape replaces
 * reserved ASCII characters with fullwidth forms.
 */
@file:JvmName("SEFileUtil")

package com.navercorp.android.fennonia.commons.util

import android.content.Context
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.regex.Pattern

/**
 * Each listed character is swapped for its fullwidth counterpart, so "a:b" becomes "a：b"; all
 * other characters are kept.
 */
fun String.escape(): String =
    toCharArray().joinToString("") { charItem ->
        when (charItem) {
            '₩' -> "￦"
            '"' -> "＂"
            '\\' -> "＼"
            '?' -> "？"
            '*' -> "＊"
            '>' -> "＞"
            '<' -> "＜"
            '^' -> "＾"
            ':' -> "："
            '(' -> "（"
            ')' -> "）"
            '|' -> "｜"
            '&' -> "＆"
            '%' -> "％"
            '#' -> "＃"
            '!' -> "！"
            '$' -> "＄"
            '\'' -> "＇"
            '/' -> "／"
            '_' -> "＿"
            '-' -> "－"
            '[' -> "［"
            ']' -> "］"
            else -> charItem.toString()
        }
    }

fun String.sanitizeFileName(): String {
    val file = File(this)
    val ext = file.extension
    // Only the base name is escaped, so the extension dot survives and directories are dropped:
    // "a/b-c.png" becomes "b－c.png".
    val name = file.nameWithoutExtension.escape()

    return if (ext.isEmpty()) {
        name
    } else {
        "${name}.$ext"
    }
}

fun copyStream(inputStream: InputStream?, outputStream: FileOutputStream) {
    // use closes both streams even when a null input makes this throw FileNotFoundException.
    inputStream.use { input ->
        outputStream.use { output ->
            if (input == null) {
                throw FileNotFoundException()
            }

            // Copies in 1 KB chunks until read returns -1.
            val buffer = ByteArray(1024)
            var readCount = input.read(buffer)

            while (readCount != -1) {
                output.write(buffer, 0, readCount)
                readCount = input.read(buffer)
            }
        }
    }
}

fun String.extractResourceName(): String? {
    var result: String? = this
    // group(0) is the whole match: "orgresource=%2Fd%2Fa.jpg" decodes to "orgresource=/d/a.jpg",
    // and the text after the last slash, "a.jpg", is kept.
    val pattern = Pattern.compile("(orgresource=[^&]*)|(subpath=[^&]*)")
    val matcher = pattern.matcher(this)

    if (!matcher.find()) {
        // When nothing matches, the whole input string is returned unchanged.
        return result
    }

    result = matcher.group(0)
    // If decoding throws, the undecoded matched text is returned.
    try {
        result = URLDecoder.decode(result, "UTF-8") ?: return null
        result = result.substring(result.lastIndexOf("/") + 1)
    } catch (e: Exception) {
    }

    return result
}

fun createTempImageFile(
    context: Context,
    imageUrl: String?,
): File? {
    imageUrl ?: return null
    val fileName =
        if (imageUrl.contains("ndrive", true)) {
            imageUrl.extractResourceName()
        } else if (imageUrl.startsWith("http", true)) {
            decodeEucKrFileName(imageUrl)
        } else {
            imageUrl.getFileNameFromUrl()
        }

    return try {
        // fileName becomes the temp file suffix after a random "image" prefix; an I/O failure
        // gives null.
        File.createTempFile("image", fileName, File(getCacheDirPath(context)))
    } catch (e: IOException) {
        null
    }
}

fun getCacheDirPath(context: Context): String {
    // External cache is preferred over internal cache, and both missing yields an empty path.
    val cacheDir: File = context.externalCacheDir ?: context.cacheDir ?: return ""
    val path = cacheDir.absolutePath + "/.rabbit"
    val targetFile = File(path)

    if (targetFile.exists().not()) {
        targetFile.mkdir()
    }

    return path
}

fun isGif(file: File): Boolean =
    file.extension.equals("gif", true)

fun decodeEucKrFileName(url: String): String? =
    try {
        URLDecoder.decode(url.getFileNameFromUrl(), "EUC-KR")
    } catch (e: UnsupportedEncodingException) {
        // On decoding errors, the raw last segment is used instead.
        url.getFileNameFromUrl()
    } catch (e: IllegalArgumentException) {
        url.getFileNameFromUrl()
    }

fun String.getFileNameFromUrl(): String =
    split(Pattern.quote("/").toRegex())
        .toTypedArray()
        .let {
            it[it.size - 1]
        }.split(Pattern.quote("?").toRegex())
        .toTypedArray()[0]
