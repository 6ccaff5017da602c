/*
 * Guesses a media URL's MIME type and holds MIME constants plus classification helpers.
 * getMimeTypeFromUrl uses getFileName to cut the URL down to its last path segment and takes the
 * text after the final dot. It then tries the lazy extension table, the ISM manifest pattern and
 * Android's MimeTypeMap in that order, ending at application/octet-stream. isVideo, isAudio and
 * isText use Media3's track classification, while isApplication only checks the top-level type.
 */
package com.naver.prismplayer.utils

import android.webkit.MimeTypeMap
import androidx.media3.common.C
import androidx.media3.common.MimeTypes as Media3MimeTypes
import androidx.media3.common.util.UnstableApi
import java.util.Locale
import java.util.TreeMap
import kotlin.Lazy

@UnstableApi
object MimeTypes {
    const val VIDEO = "video"
    const val VIDEO_MP4 = "video/mp4"
    const val VIDEO_WEBM = "video/webm"
    const val VIDEO_H263 = "video/3gpp"
    const val VIDEO_H264 = "video/avc"
    const val VIDEO_MP2T = "video/mp2t"
    const val VIDEO_H265 = "video/hevc"
    const val VIDEO_VP8 = "video/x-vnd.on2.vp8"
    const val VIDEO_VP9 = "video/x-vnd.on2.vp9"
    const val VIDEO_AV1 = "video/av01"
    const val VIDEO_MP4V = "video/mp4v-es"
    const val VIDEO_MPEG = "video/mpeg"
    const val VIDEO_MPEG2 = "video/mpeg2"
    const val VIDEO_VC1 = "video/wvc1"
    const val VIDEO_DIVX = "video/divx"
    const val VIDEO_DOLBY_VISION = "video/dolby-vision"
    const val VIDEO_AVI = "video/x-msvideo"
    const val VIDEO_UNKNOWN = "video/x-unknown"
    const val AUDIO = "audio"
    const val AUDIO_ACC = "audio/mp4a-latm"
    const val AUDIO_MP4 = "audio/mp4"
    const val AUDIO_MPEG = "audio/mpeg"
    const val AUDIO_MP2T = "audio/mp2t"
    const val AUDIO_VORBIS = "audio/vorbis"
    const val AUDIO_WEBM = "audio/webm"
    const val AUDIO_MPEG_L1 = "audio/mpeg-L1"
    const val AUDIO_MPEG_L2 = "audio/mpeg-L2"
    const val AUDIO_RAW = "audio/raw"
    const val AUDIO_ALAW = "audio/g711-alaw"
    const val AUDIO_MLAW = "audio/g711-mlaw"
    const val AUDIO_AC3 = "audio/ac3"
    const val AUDIO_E_AC3 = "audio/eac3"
    const val AUDIO_E_AC3_JOC = "audio/eac3-joc"
    const val AUDIO_AC4 = "audio/ac4"
    const val AUDIO_TRUEHD = "audio/true-hd"
    const val AUDIO_DTS = "audio/vnd.dts"
    const val AUDIO_DTS_HD = "audio/vnd.dts.hd"
    const val AUDIO_DTS_EXPRESS = "audio/vnd.dts.hd;profile=lbr"
    const val AUDIO_OPUS = "audio/opus"
    const val AUDIO_AMR_NB = "audio/3gpp"
    const val AUDIO_AMR_WB = "audio/amr-wb"
    const val AUDIO_FLAC = "audio/flac"
    const val AUDIO_ALAC = "audio/alac"
    const val AUDIO_MSGSM = "audio/gsm"
    const val AUDIO_UNKNOWN = "audio/x-unknown"
    const val APPLICATION = "application"
    const val APPLICATION_WEBM = "application/webm"

    const val TEXT = "text"
    const val TEXT_VTT = "text/vtt"
    const val TEXT_SSA = "text/x-ssa"

    const val IMAGE = "image"

    const val APPLICATION_MS_SSTR_XML = "application/vnd.ms-sstr+xml"

    const val APPLICATION_MPEG_URL = "application/vnd.apple.mpegurl"

    const val APPLICATION_M3U8 = "application/x-mpegURL"

    const val APPLICATION_MPEG_DASH = "application/dash+xml"

    const val APPLICATION_OCTET_STREAM = "application/octet-stream"
    const val APPLICATION_MP4 = "application/mp4"
    const val APPLICATION_ID3 = "application/id3"
    const val APPLICATION_CEA608 = "application/cea-608"
    const val APPLICATION_CEA708 = "application/cea-708"
    const val APPLICATION_SUBRIP = "application/x-subrip"
    const val APPLICATION_TTML = "application/ttml+xml"
    const val APPLICATION_TX3G = "application/x-quicktime-tx3g"
    const val APPLICATION_MP4VTT = "application/x-mp4-vtt"
    const val APPLICATION_MP4CEA608 = "application/x-mp4-cea-608"
    const val APPLICATION_RAWCC = "application/x-rawcc"
    const val APPLICATION_VOBSUB = "application/vobsub"
    const val APPLICATION_PGS = "application/pgs"
    const val APPLICATION_SCTE35 = "application/x-scte35"
    const val APPLICATION_CAMERA_MOTION = "application/x-camera-motion"
    const val APPLICATION_EMSG = "application/x-emsg"
    const val APPLICATION_DVBSUBS = "application/dvbsubs"
    const val APPLICATION_EXIF = "application/x-exif"
    const val APPLICATION_ICY = "application/x-icy"
    const val APPLICATION_ZIP = "application/zip"

    /**
     * getFileName accepts a segment only if every character is a letter, digit, underscore, dot,
     * hyphen, parenthesis or percent sign, so 'my clip.mp4', which has a space, yields null.
     */
    private val FILE_NAME_REGEX = "[a-zA-Z_0-9\\.\\-\\(\\)\\%]+".toRegex()
    /**
     * Matched against the whole URL, so the URL must end in .ism or .isml, optionally followed by
     * /manifest and a parenthesized suffix; 'h/a.isml/manifest(format=m3u8)' matches, but a
     * trailing query string prevents a match.
     */
    private val ISM_MANIFEST_REGEX = ".*\\.ism(l)?(/manifest(\\(.+\\))?)?".toRegex()

    /**
     * Built on first lookup; the case-insensitive ordering makes 'MP4' and 'mp4' resolve alike,
     * and these entries win over Android's MimeTypeMap.
     */
    private val EXT_MAP: Lazy<TreeMap<String, String>> = lazy {
        TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER).apply {
            put("bin", "application/octet-stream")
            put("m3u", "application/x-mpegURL")
            put("m3u8", "application/x-mpegURL")
            put("mpd", "application/dash+xml")
            put("mp4", "video/mp4")
            put("vtt", "text/vtt")
            put("srt", "application/x-subrip")
            put("sub", "application/dvbsubs")
            put("webm", "video/webm")
            put("h263", "video/3gpp")
            put("h264", "video/avc")
            put("h265", "video/hevc")
            put("hevc", "video/hevc")
            put("mpeg", "video/mpeg")
            put("avi", "video/x-msvideo")
            put("aac", "audio/mp4a-latm")
            put("mp4a", "audio/mp4")
            put("dts", "audio/vnd.dts")
            put("dtshd", "audio/vnd.dts.hd")
            put("mpga", "audio/mpeg")
            put("weba", "audio/webm")
            put("zip", "application/zip")
            put("ts", VIDEO_MP2T)
        }
    }

    /**
     * Split with limit 3, so anything but exactly one slash yields null: 'Video/MP4' gives (video,
     * mp4), while 'video' or 'a/b/c' give null.
     */
    private fun parseMimeType(mimeType: String): Pair<String, String>?
            = mimeType.split('/', limit = 3).run { if (size == 2) this[0].lowercase(Locale.US) to this[1].lowercase(Locale.US) else null }

    /**
     * Media3 reads the argument as a codecs string and returns the video MIME type it derives, or
     * null.
     */
    fun getCodecs(mimeType: String?): String? = Media3MimeTypes.getVideoMediaMimeType(mimeType)

    /**
     * Media3 maps a codec string to its MIME type, for example avc1.64001F to video/avc.
     */
    fun getCodecMimeType(codecs: String?): String? = Media3MimeTypes.getMediaMimeType(codecs)

    private fun getExtensionMap(): TreeMap<String, String> = EXT_MAP.value

    fun getMimeTypeFromUrl(url: String): String {
        val urlFileName = getFileName(url) ?: return APPLICATION_OCTET_STREAM
        // No dot, or a dot at the very end, leaves no extension, and then only the ISM pattern can
        // name the type, as for '.../a.ism/manifest', whose last segment has no dot.
        val fileExtension = urlFileName.lastIndexOf('.').takeIf { it >= 0 }?.let { urlFileName.substring(it + 1) }?.takeIf { it.isNotEmpty() } ?: return if (ISM_MANIFEST_REGEX.matches(url)) APPLICATION_MS_SSTR_XML else APPLICATION_OCTET_STREAM
        val mappedExtension = getExtensionMap()[fileExtension]
        if (mappedExtension != null) {
            return mappedExtension
        }
        // Reached when the extension is not in the table, such as isml from '.../a.isml'.
        if (ISM_MANIFEST_REGEX.matches(url)) {
            return APPLICATION_MS_SSTR_XML
        }
        // Both a null result and any exception from the platform lookup fall back to
        // application/octet-stream.
        return runCatching {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension) ?: APPLICATION_OCTET_STREAM
        }.getOrElse { APPLICATION_OCTET_STREAM }
    }

    /**
     * The fragment is cut before the query, so a '?' inside a fragment cannot truncate the path;
     * 'a.mp4?x=1#t=5' becomes 'a.mp4?x=1' and then 'a.mp4'.
     */
    fun getFileName(url: String): String? {
        if (url.isEmpty()) return null
        var fileName: String = url
        val hashIndex = fileName.lastIndexOf('#')
        // Uses > 0, so a '#' at the very start is not cut here; the query check below does the
        // same for '?'.
        if (hashIndex > 0) {
            fileName = fileName.substring(0, hashIndex)
        }
        val queryIndex = fileName.lastIndexOf('?')
        if (queryIndex > 0) {
            fileName = fileName.substring(0, queryIndex)
        }
        // Uses >= 0, so a leading slash is dropped too; a URL ending in '/' leaves an empty name
        // and returns null.
        val index = fileName.lastIndexOf('/')
        if (index >= 0) {
            fileName = fileName.substring(index + 1)
        }
        if (fileName.isNotEmpty() && FILE_NAME_REGEX.matches(fileName)) {
            return fileName
        }
        return null
    }

    /**
     * Unlike getMimeTypeFromUrl, a trailing dot gives an empty string, and 'a.tar.gz' gives gz
     * since only the last dot counts.
     */
    fun getFileExtension(url: String): String? = getFileName(url)?.run { lastIndexOf('.').takeIf { it >= 0 }?.let { substring(it + 1) } }

    fun getType(mimeType: String?): String? = mimeType?.let { parseMimeType(it) }?.first

    fun getSubtype(mimeType: String?): String? = mimeType?.let { parseMimeType(it) }?.second

    fun isVideo(mimeType: String): Boolean = Media3MimeTypes.getTrackType(mimeType) == C.TRACK_TYPE_VIDEO

    fun isAudio(mimeType: String): Boolean = Media3MimeTypes.getTrackType(mimeType) == C.TRACK_TYPE_AUDIO

    /**
     * Media3 counts some application types as text, so isText('application/x-subrip') is true even
     * though isApplication is also true for it.
     */
    fun isText(mimeType: String): Boolean = Media3MimeTypes.getTrackType(mimeType) == C.TRACK_TYPE_TEXT

    /**
     * Checks only the lowercased top-level type and ignores Media3's classification.
     */
    fun isApplication(mimeType: String): Boolean = getType(mimeType)?.equals(MimeTypes.APPLICATION) == true
}
