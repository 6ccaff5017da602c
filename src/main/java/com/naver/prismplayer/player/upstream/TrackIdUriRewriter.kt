package com.naver.prismplayer.player.upstream

import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.ResolvingDataSource
import com.naver.prismplayer.utils.parseTrimmedUri
import java.util.regex.Pattern
import androidx.media3.datasource.DataSpec

/**
 * 트랙 ID를 URI에 적용하는 Rewriter
 *
 * 필터 조건:
 * - *.m4v 형식 요청
 * - *.ts 형식 요청
 *
 * 필터 조건을 충족한다면, pattern을 이용하여 URI를 탐색, 정규식 일치 시 trackId로 변환하며,
 * 그 외의 경우에는 원본 URI를 반환
 */
@UnstableApi
class TrackIdUriRewriter(
    template: String,
    private val getTrackId: () -> String?
) : ResolvingDataSource.Resolver {
    /**
     * An invalid template leaves pattern null. The rewriter then passes every spec through
     * unchanged instead of throwing at construction.
     */
    private val pattern = runCatching { Pattern.compile(template, Pattern.CASE_INSENSITIVE) }.getOrNull()

    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        val pattern = this.pattern ?: return dataSpec
        val trackId = getTrackId() ?: return dataSpec
        val uri = dataSpec.uri ?: return dataSpec
        val path = uri.lastPathSegment ?: return dataSpec
        return if (path.endsWith(".ts", ignoreCase = true)
            || path.endsWith(".m4v", ignoreCase = true)
        ) {
            // Every match in the whole URI string is replaced, not just matches in the last path
            // segment. trackId is a Matcher replacement string, so any '$' or '\' in it is
            // interpreted.
            val replacedUrl = pattern.matcher(uri.toString()).replaceAll(trackId)
            val newUri = replacedUrl.parseTrimmedUri()
            dataSpec.withUri(newUri)
        } else {
            dataSpec
        }
    }
}
