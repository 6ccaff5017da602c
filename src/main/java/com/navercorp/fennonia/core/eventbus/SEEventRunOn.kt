/*
 * Thread choice for a subscriber, read from Subscribe.runOn.
 */
package com.navercorp.fennonia.core.eventbus

enum class SEEventRunOn {
    MAIN,
    BACKGROUND
}
