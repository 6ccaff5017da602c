package com.naver.prismplayer.offline

/**
 * download 하기위한 매니페스트타입
 *
 * @property mimeType 매니페스트 파일 MimeType
 */
enum class DownloadType constructor(val mimeType: String?) {

    DASH("application/dash+xml"),
    HLS("application/x-mpegURL"),
    /**
     * These types have no manifest MIME type, so mimeType is null.
     */
    PROGRESSIVE(null),
    AUDIO_CLOUD(null),
    SHLS(null),
    NCG(null)

    ;

    companion object {
        /**
         * type이름으로부터 DownloadType을 구한다
         *
         * @return name이 없거나 잘못된 값이면 PROGRESSIVE를 반환하고 그렇지 않은 경우 해당하는 DownloadType 반환
         */
        fun fromName(typeName: String?, ignoreCase: Boolean = false): DownloadType {
            // A null, empty or unknown name falls back to PROGRESSIVE, so the result is never
            // null.
            if (typeName.isNullOrEmpty()) return PROGRESSIVE
            return values().find { it.name.equals(typeName, ignoreCase) } ?: PROGRESSIVE
        }
    }
}
