/*
 * Chooses whether UrlSpec parts are matched as regexes or as substrings.
 */
package com.nhn.android.kin.question.end

enum class UrlSpecType {
    PLAIN_TEXT,
    PATTERN
}
