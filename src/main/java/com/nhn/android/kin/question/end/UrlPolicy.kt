/*
 * Decision for a URL: load it, block it, or no rule matched.
 */
package com.nhn.android.kin.question.end

enum class UrlPolicy {
    NAVIGATE, PREVENT, UNHANDLED
}
