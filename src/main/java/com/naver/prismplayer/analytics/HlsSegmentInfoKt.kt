package com.naver.prismplayer.analytics

import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist

/**
 * HLS 미디어 플레이리스트에서 [SegmentInfoSnapshot]을 추출한다.
 *
 * @param mediaPlaylist HLS 플레이리스트
 */
internal fun fromPlaylist(
    mediaPlaylist: HlsMediaPlaylist
): SegmentInfoSnapshot = fromPlaylistSegments(mediaPlaylist)

/**
 * HLS 플레이리스트의 세그먼트/파트 정보를 추출한다.
 *
 * 파트(LL-HLS)는 슬라이딩 윈도우로 파트 수가 변할 수 있으므로
 * 최근 세그먼트 중 파트가 있는 첫 세그먼트에서 파트 정보를 얻는다.
 * 플레이리스트에 양수의 파트 길이가 있으면 그 값을 파트 길이로 쓴다.
 *
 * @param mediaPlaylist HLS 플레이리스트
 * @param partCountForPartDuration 파트 정보를 샘플링할 최근 세그먼트 수 (기본 20)
 */
private fun fromPlaylistSegments(
    mediaPlaylist: HlsMediaPlaylist,
    partCountForPartDuration: Int = 20
): SegmentInfoSnapshot {
    // A positive playlist value wins; zero or negative falls back to the first part of a sampled
    // segment.
    var partDuration: Long? = mediaPlaylist.partTargetDurationUs.takeIf { it > 0 }?.let { it / 1000 }

    // Only the last 20 segments are scanned; if none has parts, partCount is null and partDuration
    // may be null too.
    val partCount: Int? = mediaPlaylist.segments
        .takeLast(partCountForPartDuration)
        .firstOrNull { it.parts.isNotEmpty() }
        ?.let {
            val count = it.parts.size
            if (partDuration == null) {
                // 마이크로초 → 밀리초
                partDuration = it.parts.first().durationUs / 1000L
            }
            count
        }

    return SegmentInfoSnapshot(
        segmentCount = mediaPlaylist.segments.size.toLong(),
        segmentDuration = mediaPlaylist.targetDurationUs / 1000L,   // 마이크로초 → 밀리초
        partCount = partCount?.toLong(),
        partDuration = partDuration,
    )
}

/**
 * 매니페스트에서 [SegmentInfoSnapshot]을 추출한다.
 *
 * HLS 매니페스트는 [fromPlaylist]로 위임하며,
 * 그 외의 매니페스트이거나 추출 중 예외가 발생한 경우 `null` 반환.
 *
 * @param manifest 미디어 매니페스트 객체
 * @return SegmentInfoSnapshot 또는 null (지원하지 않는 매니페스트)
 */
internal fun fromManifest(
    manifest: Any
): SegmentInfoSnapshot? = runCatching {
    // Any exception becomes null, the same result as an unsupported manifest.
    when (manifest) {
        is HlsManifest -> fromPlaylist(manifest.mediaPlaylist)
        is DashManifest -> null
        else -> null
    }
}.getOrNull()
