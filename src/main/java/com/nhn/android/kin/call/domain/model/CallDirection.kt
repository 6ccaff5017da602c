/*
 * Lists call kinds: outgoing, incoming, group class and unknown.
 */
package com.nhn.android.kin.call.domain.model

enum class CallDirection {
    CALL_OUTGOING,
    CALL_INCOMING,
    GROUP_CLASS,
    UNKNOWN
}
