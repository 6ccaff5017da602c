/*
 * Reports whether a JPEG file is an equirectangular panorama by reading its XMP metadata.
 * isPanorama passes the path to readXmpFromFile, which checks the extension and opens the file.
 * readXmpMeta then asks readJpegSegments for the APP1 segments before the start of scan and takes
 * the first whose payload begins with the XMP namespace header. It trims that payload with
 * findXmpEnd and parses it with the Adobe XMP library. The init block registers the GPano prefix
 * in the shared schema registry when the object is first used. Errors are logged and become null
 * or false.
 */
package com.navercorp.fennonia.gallerypicker.ui.utils

import com.adobe.internal.xmp.XMPException
import com.adobe.internal.xmp.XMPMeta
import com.adobe.internal.xmp.XMPMetaFactory
import com.navercorp.android.fennonia.commons.util.logPass
import debug.DebugLogger
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets
import java.util.Locale

object XmpPanoramaUtil {

    private const val TAG = "XmpUtil"
    /**
     * The 28-character namespace string plus its terminating null byte, matching
     * XMP_NAMESPACE_URI.
     */
    private const val XMP_HEADER_LENGTH = 29
    private const val XMP_NAMESPACE_URI = "http://ns.adobe.com/xap/1.0/\u0000"
    private const val GPANO_NAMESPACE_URI = "http://ns.google.com/photos/1.0/panorama/"
    private const val GPANO_PREFIX = "GPano"
    private const val PROJECTION_TYPE_PROPERTY = "GPano:ProjectionType"
    private const val EQUIRECTANGULAR = "equirectangular"

    /**
     * Masking with 0xFF leaves 0xd8. Each marker constant is the second byte of a two-byte marker
     * whose first byte is 0xFF, so it is compared with a single stream.read() result.
     */
    private const val SOI_MARKER = 0xFF and 0xd8
    private const val APP1_MARKER = 0xFF and 0xe1
    private const val SOS_MARKER = 0xFF and 0xda  // start of stream -- where to stop if doing app1Only parsing

    init {
        try {
            XMPMetaFactory.getSchemaRegistry()
                .registerNamespace(GPANO_NAMESPACE_URI, GPANO_PREFIX)
        } catch (exc: XMPException) {
            // A failed registration is only logged, and later property lookups still run.
            DebugLogger.e("Error registering namespace", exc)
        }
    }

    private fun readXmpMeta(stream: InputStream): XMPMeta? {
        // With app1Only set to true, only APP1 payloads are kept and reading stops at the
        // start-of-scan marker.
        val segments = readJpegSegments(stream, true) ?: return null

        var meta: XMPMeta? = null
        for (segment in segments) {
            if (!XmpPanoramaUtil.isXmpHeader(segment.data)) {
                continue
            }
            val xmpEnd: Int = XmpPanoramaUtil.findXmpEnd(segment.data)
            // Example: a 529-byte payload whose last qualifying '>' is at index 520 gives xmpEnd
            // 521 and xmpLen 492, which copies bytes 29 through 520.
            val xmpLen: Int = xmpEnd - XmpPanoramaUtil.XMP_HEADER_LENGTH

            val xmpChunk = ByteArray(xmpLen)
            System.arraycopy(segment.data, XmpPanoramaUtil.XMP_HEADER_LENGTH, xmpChunk, 0, xmpChunk.size)

            try {
                meta = XMPMetaFactory.parseFromBuffer(xmpChunk)
            } catch (exc: XMPException) {
                DebugLogger.e("Error reading XMP from file stream.", exc)
            }

            // Stops after the first XMP segment even when parsing fails, so meta stays null in
            // that case and later APP1 segments are not consulted.
            break
        }

        return meta
    }

    private fun readXmpFromFile(path: String): XMPMeta? {
        val lcaseName = path.lowercase(Locale.ROOT)
        // Lowercasing with Locale.ROOT makes the check case-insensitive, so "IMG.JPG" passes.
        if (!lcaseName.endsWith(".jpg") && !lcaseName.endsWith(".jpeg")) {
            DebugLogger.d(TAG, "File not jpg: $path")
            return null
        }
        try {
            // The return inside the lambda returns from readXmpFromFile, and use closes the
            // stream. Only FileNotFoundException is caught here; other exceptions reach the catch
            // in isPanorama.
            return FileInputStream(path).use { return readXmpMeta(it) }
        } catch (exc: FileNotFoundException) {
            DebugLogger.e("File not found: $path", exc)
            return null
        }
    }

    /**
     * Scans backward and stops at index 1 so that data[u - 1] stays in range. For a payload ending
     * "</x:xmpmeta>\n<?xpacket end='w'?>", the '>' after '?' is skipped and the result points just
     * past "</x:xmpmeta>". Returns data.size if no such '>' exists.
     */
    private fun findXmpEnd(data: ByteArray): Int {
        // Position right after the last '>' that does not close a "?>" instruction.
        for (u in data.size - 1 downTo 1) {
            if (data[u] == '>'.code.toByte() && data[u - 1] != '?'.code.toByte()) {
                return u + 1
            }
        }
        return data.size
    }

    private fun isXmpHeader(data: ByteArray): Boolean {
        if (data.size < XmpPanoramaUtil.XMP_HEADER_LENGTH) {
            return false
        }
        try {
            val headerBytes = ByteArray(XmpPanoramaUtil.XMP_HEADER_LENGTH)
            System.arraycopy(data, 0, headerBytes, 0, headerBytes.size)
            return String(headerBytes, StandardCharsets.UTF_8) == XmpPanoramaUtil.XMP_NAMESPACE_URI
        } catch (ignore: UnsupportedEncodingException) {
        }
        return false
    }

    /**
     * Returns true only when GPano:ProjectionType exactly equals "equirectangular"; a null path, a
     * non-JPEG path or any exception gives false.
     */
    fun isPanorama(path: String?): Boolean {
        if (path == null) {
            return false
        }
        try {
            val meta = readXmpFromFile(path) ?: return false
            val projectionTypeProperty =
                meta.getProperty(XmpPanoramaUtil.GPANO_NAMESPACE_URI, XmpPanoramaUtil.PROJECTION_TYPE_PROPERTY)
            return projectionTypeProperty != null && XmpPanoramaUtil.EQUIRECTANGULAR == projectionTypeProperty.value
        } catch (exc: Exception) {
            DebugLogger.e("Error reading XMP for file '$path'", exc)
            return false
        }
    }

    /**
     * marker is the byte after 0xFF. length is the big-endian size field, which counts its own two
     * bytes, or -1 for scan data. data excludes the size bytes.
     */
    private class XmpSegment constructor(
        val marker: Int,
        val length: Int,
        val data: ByteArray,
    )

    private fun readJpegSegments(stream: InputStream?, app1Only: Boolean): List<XmpSegment>? {
        try {
            // The stream must open with 0xFF followed by the SOI byte, otherwise the result is
            // null.
            if (stream!!.read() != 0xFF || stream.read() != SOI_MARKER) {
                return null
            }

            val segments = ArrayList<XmpSegment>()
            var marker = 0
            while (stream.read().also { marker = it } != -1) {
                // Every segment must begin with 0xFF; any other byte makes the whole result null.
                if (marker != 0xFF) {
                    return null
                }
                // Consumes any 0xFF fill bytes until a real marker byte appears; reaching the end
                // of the stream here returns null.
                while (true) {
                    marker = stream.read()
                    if (marker == 0xFF) {
                        logPass()
                    } else if (marker == -1) {
                        return null
                    } else {
                        break
                    }
                }

                // At start of scan, the segments gathered so far are returned. When app1Only is
                // false, the bytes still available are first added as one segment with length -1.
                if (marker == SOS_MARKER) {
                    if (!app1Only) {
                        val length = stream.available()
                        val segment = XmpSegment(marker, -1, ByteArray(length))
                        stream.read(segment.data, 0, segment.data.size)
                        segments.add(segment)
                    }
                    return segments
                }

                val sizeHi = stream.read()
                val sizeLo = stream.read()
                if (sizeHi == -1 || sizeLo == -1) {
                    return null
                }
                // The size is big-endian: a high byte of 0x01 and a low byte of 0x10 give 272,
                // leaving 270 data bytes.
                val size = sizeHi shl 8 or sizeLo
                if (!app1Only || marker == APP1_MARKER) {
                    val dataLength = size - 2
                    val segment = XmpSegment(marker, size, ByteArray(dataLength))
                    stream.read(segment.data, 0, segment.data.size)
                    segments.add(segment)
                } else {
                    // Skips the payload of a non-APP1 segment without storing it.
                    stream.skip((size - 2).toLong())
                }
            }
            // Reached when the stream ends before any start-of-scan marker; the segments gathered
            // so far are returned.
            return segments
        } catch (ioException: IOException) {
            DebugLogger.e("Error reading stream.", ioException)
            return null
        } finally {
            // Closes the stream on every path, including the early returns.
            if (stream != null) {
                try {
                    stream.close()
                } catch (ignore: IOException) {
                }
            }
        }
    }
}
