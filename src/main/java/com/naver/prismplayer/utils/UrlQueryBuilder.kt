package com.naver.prismplayer.utils

import java.net.URLEncoder

/**
 * 쿼리 스트링을 생성합니다.
 *
 * null 이나 빈 값은 [appendNonEmpty], [appendNonNull]을 사용하여 생략할 수 있습니다.
 *
 * ```
 * // Make the following query string.
 * // profid=17779&version=1.0&pass=true
 * // But 'pass' may not be needed.
 *
 * val pass: Boolean? = null
 *
 * val query = buildQuery {
 *     appendEncoded("profid", 17779)
 *     appendEncoded("version", 1.0f)
 *     appendNonNull("pass", pass)
 * }
 *
 * ```
 */
class UrlQueryBuilder : CharSequence {
    /**
     * Every append leaves a trailing '&', so the builder is either empty or ends with '&'.
     */
    private val builder = StringBuilder()

    /**
     * Builds and appends a"key=value" string to this builder, and appends a"&" character to the end of string value.
     * key 와 value 는 UTF-8 로 인코딩 처리된 상태로 설정됩니다.
     *
     * @param key Must be a non-empty string.
     * @param value If value is not a string type, its string representation is used.
     */
    fun appendEncoded(key: String, value: Any) =
        append(URLEncoder.encode(requireNotEmpty(key), "UTF-8"), URLEncoder.encode(value.toString(), "UTF-8"))

    /**
     * Builds and appends a"key=value" string to this builder, and appends a"&".
     *
     * ```
     * // CAUTION : This method does not encode its arguments. Make sure they are already encoded.
     * ```
     *
     * @param key Must be a non-empty string. key is treated as it is.
     * @param value If value is not a string type, its string representation is used.
     */
    fun append(key: String, value: Any) {
        // An empty key throws IllegalArgumentException. For example, append("a", 1) adds "a=1&".
        builder.append(requireNotEmpty(key), '=', value, '&')
    }

    /**
     * predicate 가 value 에 대해 true 를 반환하면 [appendEncoded] 함수를 호출합니다.
     *
     * ```
     * builderAction.appendIf("key", value) { it > 0f }
     * ```
     * @param key Must be a non-empty string.
     * @param value If value is not a string type, its string representation is used.
     * @param predicate value 값을 비교하기 위한 람다 함수.
     * @see [appendEncoded].
     */
    inline fun <T> appendIf(key: String, value: T, predicate : (T) -> Boolean) : Boolean {
        // When T is nullable, predicate must reject null, because value as Any throws for a null
        // value.
        return if (predicate(value)) {
            appendEncoded(key, value as Any)
            true
        } else false
    }

    // CharSequence 구현은 builder에 위임합니다.
    override fun get(index: Int) = builder[index]
    /**
     * Length and get see the raw builder, trailing '&' included, so they differ from toString().
     */
    override val length get() = builder.length
    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence = builder.subSequence(startIndex, endIndex)
    fun clear() {
        builder.clear()
    }

    /**
     * key 또는 value 가 null 이거나 empty일 경우 쿼리를 작성하지 않습니다.
     */
    fun appendNonEmpty(key: String, value: CharSequence?): Boolean {
        // An empty key returns false here instead of throwing as appendEncoded does.
        return if (key.isNotEmpty() && value?.isNotEmpty() == true) {
            appendEncoded(key, value)
            true
        } else {
            false
        }
    }

    /**
     * value는, null을 지정한 경우에는, 쿼리(query)을 작성하지 않습니다.
     */
    fun appendNonNull(key: String, value: Any?): Boolean {
        // A non-null value with an empty key still throws from appendEncoded.
        return if (value != null) {
            appendEncoded(key, value)
            true
        } else {
            false
        }
    }

    /**
     * 마지막 '&' 문자를 제거한 쿼리 스트링을 반환합니다.
     *
     * @return Building query string.query 매개 변수가 없는 경우 empty string.
     */
    override fun toString(): String {
        // For example, appendEncoded("a", "b c") leaves "a=b+c&" and this returns "a=b+c".
        val lastChar = builder.lastOrNull()
        return when {
            lastChar == null -> ""
            lastChar != '&' -> builder.toString() // must not happen.
            else -> subSequence(0, length - 1).toString()
        }
    }

    private fun requireNotEmpty(text: String, name: String = "key") : String {
        require(text.isNotEmpty()) {
            "'$name' must not be empty."
        }
        return text
    }
}
