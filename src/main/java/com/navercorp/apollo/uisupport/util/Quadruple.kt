package com.navercorp.apollo.uisupport.util

import java.io.Serializable

/**
 * Four values, like Kotlin's Pair and Triple.
 */
data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
) : Serializable {
    override fun toString(): String = "($first, $second, $third, $fourth)"
}
