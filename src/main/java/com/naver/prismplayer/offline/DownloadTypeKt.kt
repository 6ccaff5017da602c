package com.naver.prismplayer.offline

import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.ProtectionSystem

/**
 * [DownloadType] 에 대한 확장기능 모음.
 *
 * @see DownloadType
 */

/**
 * [MediaStream] 에서 [DownloadType] 정보를 가져옵니다.
 *
 * @receiver 원본 미디어 스트림.
 * @return [DownloadType]
 * @exception [UnsupportedOperationException]
 */
internal fun MediaStream.sourceToDownloadType(): DownloadType {
    // Protection systems take precedence. The protocol is used only when there are none, or none
    // is recognized, and it may throw.
    return contentProtections?.protectionsToDownloadType()
        ?: protocol.protocolToDownloadType()
}

/**
 * 프로토콜에 따른 [DownloadType] 정보를 가져옵니다.
 *
 * @receiver [MediaStreamProtocol].
 * @return [DownloadType]
 * @exception [UnsupportedOperationException]
 */
internal fun MediaStreamProtocol.protocolToDownloadType(): DownloadType = when (this) {
    MediaStreamProtocol.HLS -> DownloadType.HLS
    MediaStreamProtocol.DASH -> DownloadType.DASH
    MediaStreamProtocol.FILE,
    MediaStreamProtocol.PD -> DownloadType.PROGRESSIVE

    // These cannot be downloaded. The DownloadMeta default for downloadType also reaches this
    // throw.
    MediaStreamProtocol.SS,
    MediaStreamProtocol.UNKNOWN -> throw UnsupportedOperationException("MediaStreamProtocol.$this")
}

/**
 * ContentProtection 정보로 부터 [DownloadType] 을 추론합니다.
 *
 * @receiver [ContentProtection] 정보들.
 * @return [DownloadType], 보호 정보가 일치하지 않을 경우 null.
 */
internal fun Collection<ContentProtection>.protectionsToDownloadType(): DownloadType? {
    if (isEmpty()) return null
    // The first recognized system wins, so order matters: [NCG, SECURE_VOD] gives NCG.
    // Unrecognized systems are skipped.
    for (contentProtection in this) {
        return when (contentProtection.protectionSystem) {
            ProtectionSystem.SECURE_VOD -> DownloadType.SHLS
            ProtectionSystem.NCG -> DownloadType.NCG
            else -> continue
        }
    }
    return null
}
