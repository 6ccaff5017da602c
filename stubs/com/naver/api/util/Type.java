/*
 * Stand-in for the API gateway client library's key type (com.naver.api.util, not served by any
 * Maven repository): how the secret passed to MACManager is given. The callers only pass it directly.
 */
package com.naver.api.util;

public enum Type {
    /** The secret is the key string itself. */
    KEY
}
