/*
 * Helpers that run one callback whenever any of several observable values changes, passing the
 * current values of all of them.
 */
package com.naver.prismplayer.ui

internal inline fun <T : Any, R : Any> ListenableValue<T>.combineSubscribe(property: ListenableValue<R>, crossinline onChange: (Pair<T, R>) -> Unit) {
    subscribe {
        onChange(it to property.value)
    }
    property.subscribe {
        onChange(this.value to it)
    }
}

internal fun combineSubscribeList(properties: Array<ListenableValue<out Any>>, onChange: (List<Any?>) -> Unit) {
    properties.forEach { property ->
        property.subscribe {
            // Values come in the array's order, with null for any property whose isNotified is
            // false.
            onChange(properties.map { if(it.isNotified) it.value else null })
        }
    }
}
