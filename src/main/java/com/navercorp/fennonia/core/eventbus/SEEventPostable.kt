/*
 * Lets a type expose a single event value of type T.
 */
package com.navercorp.fennonia.core.eventbus

interface SEEventPostable<T> {
    val event : T
}
