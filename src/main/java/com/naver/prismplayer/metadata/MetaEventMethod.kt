/*
 * Declares four kinds of metadata event method, in fixed order.
 */
package com.naver.prismplayer.metadata

enum class MetaEventMethod {
    RANGE,
    PERIODIC,
    TIME_TABLE,
    POINT
}
