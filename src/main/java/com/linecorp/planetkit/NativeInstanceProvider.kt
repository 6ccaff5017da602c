/*
 * Exposes an object's native instance, whose address native calls take.
 */
package com.linecorp.planetkit

interface NativeInstanceProvider {
    val nativeInstance: NativeInstance
}
