package com.naver.prismplayer.utils

/**
 * [UrlQueryBuilder]에 builderAction 을 적용하여 쿼리 스트링을 만듭니다.
 *
 * @param builderAction [UrlQueryBuilder]를 receiver로 갖는 람다.
 */
inline fun buildQuery(builderAction: UrlQueryBuilder.() -> Unit): String {
    // A fresh builder is used for each call, so the result is empty when builderAction appends
    // nothing.
    val builder = UrlQueryBuilder()
    builder.builderAction()
    return builder.toString()
}

/**
 * 쿼리 스트링의 key-value 쌍 목록을 반환합니다.
 * 앞쪽의 공백과 '?' 문자는 무시하며, 값은 디코딩하지 않고 그대로 포함됩니다.
 *
 * ex:
 * parseQuery("key=value&param=query")
 * // return [(key, value), (param, query)]
 * list 에 key-value 가 없을경우, 빈 목록을 반환합니다.
 */
fun parseQuery(query: String): List<Pair<String, String>> {
    var start = 0
    val length = query.length

    // Any mix of leading whitespace and '?' is skipped; " ?a=1" parses like "a=1".
    while (start < length && (query[start].isWhitespace() || query[start] == '?')) {
        start++
    }

    val parameters = mutableListOf<Pair<String, String>>()
    var nameIndex = start
    while (true) {
        // A segment without '=' merges into the next name: "flag&a=1" gives ("flag&a", "1"), and a
        // trailing "a=1&b" drops "b".
        val separator = query.indexOf('=', nameIndex)
        if (separator < 0) {
            return parameters
        }
        val name = query.substring(nameIndex, separator)
        val valueIndex = separator + 1
        // The value runs to the next '&', so "a=b=c" gives ("a", "b=c").
        val end = query.indexOf('&', valueIndex)
        if (end < 0) {
            parameters.add(Pair(name, query.substring(valueIndex)))
            return parameters
        }
        parameters.add(Pair(name, query.substring(valueIndex, end)))
        nameIndex = end + 1
    }
}
