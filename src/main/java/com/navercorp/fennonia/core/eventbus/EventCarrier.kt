/*
 * Gives any object a single read-only event for others to read.
 */
package com.navercorp.fennonia.core.eventbus

/**
 * Because T is declared out, an EventCarrier of a subtype can be used where one of its supertype
 * is expected.
 */
interface EventCarrier<out T> {
    val event: T
}
