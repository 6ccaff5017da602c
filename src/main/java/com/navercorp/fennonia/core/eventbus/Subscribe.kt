/*
 * Runtime-retained marker for bus handler methods, so it can be read by reflection. targetEvent
 * picks the event class, and the other fields tune thread, delay, throttling and cancelling, with
 * MAIN and no delay or throttling by default.
 */
package com.navercorp.fennonia.core.eventbus

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER
)
@Retention(AnnotationRetention.RUNTIME)
annotation class Subscribe(
    val targetEvent: KClass<*>,
    val runOn: SEEventRunOn = SEEventRunOn.MAIN,
    val delayOn: Long = 0L,
    val throttleOn: Long = 0L,
    val throttleType: ThrottleType = ThrottleType.NONE,
    val cancelPreviousAction: Boolean = false
) {
    enum class ThrottleType {
        FIRST,
        LAST,
        NONE
    }
}
