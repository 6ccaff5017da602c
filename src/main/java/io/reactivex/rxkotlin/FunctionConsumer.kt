/*
 * Adapts a Kotlin one-argument lambda to RxJava's Consumer, discarding its result.
 */
package io.reactivex.rxkotlin

import io.reactivex.functions.Consumer

internal class FunctionConsumer(@JvmField val function: (Any?) -> Any) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function(t)
    }
}
