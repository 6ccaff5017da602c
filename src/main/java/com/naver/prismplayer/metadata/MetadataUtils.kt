/*
 * Helpers that build metadata entries and PRIV frames and turn millisecond values into readable
 * labels that keep the raw number in parentheses.
 */
package com.naver.prismplayer.metadata

import com.naver.prismplayer.analytics.qoe.toTimeString
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One shared formatter that formatDate uses, giving a timestamp with a numeric zone offset in the
 * device's default time zone.
 */
private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

internal fun formatDurationLabel(durationMs: Long): String = formatDuration(durationMs)

internal fun formatDateLabel(dateMs: Long): String = formatDate(dateMs)

/**
 * Keeps only Id3Metadata entries whose wrapped bytes are present and pairs each id with those
 * bytes; null, not an empty list, signals nothing to send.
 */
internal fun collectBinaryFrames(entries: List<MetadataEntry>): List<Pair<String, ByteArray>>? {
    val pairs = entries.mapNotNull { entry ->
        when {
            entry is Id3Metadata && entry.getWrappedMetadataBytes() != null -> entry.id to entry.getWrappedMetadataBytes()!!
            else -> null
        }
    }
    return if (pairs.isEmpty()) null else pairs
}

/**
 * For 5000 this gives the toTimeString text followed by "(5000)".
 */
fun formatDuration(durationMs: Long) = "${durationMs.toTimeString()} ($durationMs)"

fun formatDate(dateMs: Long): String {
    return "${dateFormat.format(Date(dateMs))} ($dateMs)"
}

fun createMetadata(
    type: String,
    data: Any? = null,
    bytes: ByteArray? = null
): MetadataEntry = GenericMetadata(type, data, bytes)

/**
 * Owner matching ignores case, so "LIVE.METADATA" still yields a LiveMetadata2; unknown owners
 * become a plain PrivFrame2.
 */
fun createOwnedFrame(owner: String, data: ByteArray): PrivFrame2 {
    return when {
        owner.equals("com.navercorp.nmss.timestamp", true) -> NmssTimestamp(data)
        owner.equals(LiveMetadata2.ID2, true) -> LiveMetadata2(data)
        else -> PrivFrame2(owner, data)
    }
}
