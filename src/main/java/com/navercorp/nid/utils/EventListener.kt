package com.navercorp.nid.utils

/**
 * An event handed on without arguments (a click that ThrottleUtil lets through).
 */
fun interface EventListener {
    fun invoke()
}
