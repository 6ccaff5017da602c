package com.naver.exoplayer.upstream

/**
 * "#EXTINF" 태그가 존재할 경우에만 제외(exclude)할 태그 목록을 사용하여 필터링을 진행합니다.
 * "#EXTINF" 태그가 없는 경우 원본 문자열을 그대로 반환합니다.
 */
class ExclusiveTagFilter(private val exclusiveTags: Array<String>) : PlaylistTransformer<String> {

    /**
     * 주어진 문자열에서 제외할 각 태그가 처음 나타나는 위치부터 그 줄의 끝까지를 제거합니다.
     *
     * @param data 필터링할 전체 문자열
     * @return [exclusiveTags]에 지정된 태그부터 그 줄의 끝까지가 제거된 문자열
     */
    override fun transform(data: String?): String? {
        // Without an "#EXTINF" tag (or without data) the input is returned unchanged, so
        // exclusions never apply to text lacking segment entries.
        if (data == null || !data.contains(EXTINF_TAG)) {
            return data
        }
        var result: String = data
        for (t in exclusiveTags) {
            result = removeTag(result, t)
        }

        return result
    }

    private fun removeTag(data: String, tag: String): String {
        var str = data
        val tagIndex = str.indexOf(tag)
        if (tagIndex != -1) {
            // Removes only the first occurrence, from the tag through its "\n". For example,
            // "A\n#X:1\nB" with tag "#X" becomes "A\nB". A match on a final line without "\n" is
            // kept.
            val nextLineIndex = str.indexOf("\n", tagIndex, true)
            if (nextLineIndex != -1) {
                val removedContent = str.removeRange(tagIndex, nextLineIndex + 1)
                str = removedContent
            }
        }
        return str
    }

    companion object {
        private const val EXTINF_TAG = "#EXTINF"
    }
}
