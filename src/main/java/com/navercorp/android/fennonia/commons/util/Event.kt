/*
 * Base for one-time events that record whether they have already been handled.
 */
package com.navercorp.android.fennonia.commons.util

abstract class Event {

    var handled: Boolean = false
        private set

    fun handle(): Event {
        handled = true
        return this
    }
}
