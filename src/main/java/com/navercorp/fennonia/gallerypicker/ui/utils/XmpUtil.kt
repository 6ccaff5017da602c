package com.navercorp.fennonia.gallerypicker.ui.utils

import com.adobe.internal.xmp.XMPException
import com.adobe.internal.xmp.XMPMeta
import com.adobe.internal.xmp.XMPMetaFactory
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.Locale

object XmpUtil {

    private const val TAG = "XmpUtil"

    /**
     * Length of XMP_NAMESPACE with its trailing NUL: 28 characters plus one.
     */
    private const val XMP_HEADER_LENGTH = 29
    private const val XMP_NAMESPACE = "http://ns.adobe.com/xap/1.0/\u0000"
    private const val PANORAMA_NAMESPACE = "http://ns.google.com/photos/1.0/panorama/"
    private const val PANORAMA_PREFIX = "GPano"
    private const val PROJECTION_TYPE_PROPERTY = "GPano:ProjectionType"
    private const val EQUIRECTANGULAR = "equirectangular"

    private const val SOI_MARKER = 0xD8
    private const val APP1_MARKER = 0xE1
    private const val SOS_MARKER = 0xDA

    /**
     * Runs once when the object is first used; a registration failure is ignored and lookups still
     * use the namespace URI.
     */
    init {
        try {
            XMPMetaFactory.getSchemaRegistry().registerNamespace(PANORAMA_NAMESPACE, PANORAMA_PREFIX)
        } catch (e: XMPException) {
        }
    }

    /**
     * Extract the XMP metadata by finding the XMP packet section from a JPEG file.
     *
     * @param jpegInputStream An InputStream of the JPEG file.
     * @return Returns an [XMPMeta] instance containing the properties in the XMP packet. Returns `null`
     * if the XMP metadata cannot be extracted.
     */
    private fun extractXmpMetadata(jpegInputStream: InputStream): XMPMeta? {
        val segments: List<JpegSegment>? =
            readJpegSegments(jpegInputStream, /*readMetaOnly=*/true)

        if (segments == null) {
            return null
        }

        // Only the first segment with the standard XMP header is parsed.
        return segments.find { segment ->
            hasXmpHeader(segment.data)
        }?.run {
            // The packet starts after the 29-byte header and ends at the last '>' that does not
            // close a processing instruction. For example, 1000 bytes of data ending at 990 give a
            // 961-byte buffer.
            val buf = ByteArray(findEndOfXmpPacket(data) - XMP_HEADER_LENGTH)
            System.arraycopy(data, XMP_HEADER_LENGTH, buf, 0, buf.size)

            try {
                XMPMetaFactory.parseFromBuffer(buf)
            } catch (e: XMPException) {
                // A malformed packet gives null instead of an exception.
                null
            }
        }
    }

    private fun readXmpFromPath(path: String): XMPMeta? {
        val lowerCasePath = path.lowercase(Locale.ROOT)
        // Only names ending in .jpg or .jpeg are read; any other name returns null without opening
        // the file.
        if (!lowerCasePath.endsWith(".jpg") && !lowerCasePath.endsWith(".jpeg")) {
            return null
        }

        try {
            // readJpegSegments already closes the stream; closing a FileInputStream a second time
            // does nothing.
            return FileInputStream(path).use { inputStream ->
                extractXmpMetadata(inputStream)
            }
        } catch (e: FileNotFoundException) {
            return null
        }
    }

    /**
     * Finds the end of the XMP byte sequence, i.e. the position after the last '>' that does not
     * close a processing instruction.
     */
    private fun findEndOfXmpPacket(bytes: ByteArray): Int {
        // Find the last '>' not preceded by '?' by scanning backward because we do not know the full
        // length of the packet, since the Extended XMP portion is optional.
        for (i in (bytes.size - 1) downTo 1) {
            // 0x3E is '>' and 0x3F is '?', so a "?>" ending of a processing instruction is
            // skipped.
            if (bytes[i].toInt() == 0x3E && bytes[i - 1].toInt() != 0x3F) {
                return i + 1
            }
        }
        // If there is no such '>', the whole segment is kept.
        return bytes.size
    }

    /**
     * Determines whether the given byte array begins with the standard XMP header.
     *
     * @param segment The byte array of a JPEG segment.
     */
    private fun hasXmpHeader(segment: ByteArray): Boolean {
        if (segment.size < XMP_HEADER_LENGTH) {
            return false
        }

        // Checking the first XMP_HEADER_LENGTH bytes.
        val buf = ByteArray(XMP_HEADER_LENGTH)
        System.arraycopy(segment, 0, buf, 0, buf.size)
        // The bytes must match the namespace exactly, including the NUL terminator.
        val xmpHeaderString = String(buf, StandardCharsets.UTF_8)

        return xmpHeaderString == XMP_NAMESPACE
    }

    /**
     * Represents a JPEG segment.
     *
     * @param marker Value describing the marker byte in this segment.
     * @param length Length of this segment.
     * @param data Byte array containing all data in this segment excluding segment length.
     */
    class JpegSegment(val marker: Int, val length: Int, val data: ByteArray)

    /**
     * Reads and returns a [List] of [JpegSegment]s, and returns when either EOF is reached or a
     * start-of-scan (SOS) marker is encountered. Returns `null` if the stream is not a valid JPEG
     * or cannot be read.
     *
     * If [readMetaOnly] is `true`, then the method reads only metadata segments. This means other
     * segments, such as image data, is skipped.
     *
     * The [InputStream] is closed before returning.
     */
    private fun readJpegSegments(input: InputStream, readMetaOnly: Boolean): List<JpegSegment>? {
        /**
         * Any IOException becomes null, and the stream is closed on every path, including success.
         */
        return try {
            parseJpegSegments(input, readMetaOnly)
        } catch (e: IOException) {
            null
        } finally {
            try {
                input.close()
            } catch (e: IOException) {
            }
        }
    }

    private fun parseJpegSegments(input: InputStream, readMetaOnly: Boolean): List<JpegSegment>? {
        // A JPEG starts with 0xFF and then SOI; if the first byte is wrong the second is never
        // read.
        if (input.read() != 0xFF || input.read() != SOI_MARKER) {
            // this is not a jpeg, so no segments
            return null
        }

        val segments: MutableList<JpegSegment> = ArrayList()
        while (true) {
            val potentialStartByte = input.read()
            if (potentialStartByte == -1) {
                break
            }

            // Each segment must start with 0xFF; any other byte makes the whole result null.
            if (potentialStartByte != 0xFF) {
                return null
            }

            // skip over padding 0xFF bytes
            var marker = input.read()
            while (marker == 0xFF) {
                marker = input.read()
            }

            // EOF right after the 0xFF padding is treated as an invalid stream.
            if (marker == -1) {
                return null
            }

            // No length field follows SOS, so parsing ends here in both modes.
            if (marker == SOS_MARKER) {
                if (!readMetaOnly) {
                    // the rest of the data is image data, so just copy the rest to a byte array
                    val rest = ByteArray(input.available())
                    input.read(rest, 0, rest.size)
                    segments.add(JpegSegment(marker, -1, rest))
                }
                break
            } else {
                val highByte = input.read()
                val lowByte = input.read()

                if (highByte == -1 || lowByte == -1) {
                    return null
                }

                // The length is big-endian and counts its own two bytes, e.g. 0x01 0x20 gives 288,
                // leaving 286 data bytes.
                val segmentSize = highByte shl 8 or lowByte
                // In meta-only mode only APP1 segments, which hold EXIF and XMP, are kept; the
                // rest are skipped.
                if (!readMetaOnly || marker == APP1_MARKER) {
                    val segmentData = ByteArray(segmentSize - 2)
                    input.read(segmentData, 0, segmentData.size)

                    segments.add(JpegSegment(marker, segmentSize, segmentData))
                } else {
                    // skips this segment
                    input.skip((segmentSize - 2).toLong())
                }
            }
        }
        return segments
    }

    /**
     * Determines if the given image is an equirectangular panorama.
     *
     * @param path The image path.
     * @return `true` if the given image is considered an equirectangular panorama. Returns `false`
     * otherwise.
     */
    fun isEquirectangularPanoramaImage(path: String?): Boolean {
        if (path == null) return false

        return try {
            // A non-JPEG name, a missing file or a file without XMP all give false.
            val meta = readXmpFromPath(path) ?: return false
            val property = meta.getProperty(PANORAMA_NAMESPACE, PROJECTION_TYPE_PROPERTY)
            // The constant comes first, so a null value compares as false.
            property != null && EQUIRECTANGULAR == property.value
        } catch (e: Exception) {
            false
        }
    }

}
