/*
 * Adapts a Kotlin no-argument lambda to RxJava's Action, discarding its result.
 */
package io.reactivex.rxkotlin

import io.reactivex.functions.Action

internal class FunctionAction(@JvmField val function: () -> Any) : Action {
    override fun run() {
        function()
    }
}
