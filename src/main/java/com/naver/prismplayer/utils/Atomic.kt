/*
 * Holds one value under the instance monitor. Reads through get and getAndSet pass it through
 * getter, while set stores it unmapped.
 */
package com.naver.prismplayer.utils

class Atomic<T>(private var value: T, private val getter: (T) -> T = { it }) {

    @Synchronized
    fun get(): T = getter(value)

    @Synchronized
    fun getAndSet(value: T): T {
        val oldValue = getter(this.value)
        this.value = value
        return oldValue
    }

    @Synchronized
    fun set(value: T) {
        this.value = value
    }
}
