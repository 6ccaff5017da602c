package com.navercorp.vtech.filtergraph.components.multiclip.internal

/** Adds each throwable it is invoked with to [receiver], a mutable list. */
internal class ThrowableListAdder5(val receiver: Any) : (Throwable) -> Unit {
    fun accept(e: Throwable) {
        // receiver must be a mutable list of throwables, or the cast or the add throws.
        receiver.let { it as MutableList<Throwable> }
        .add(e)
    }

    override fun invoke(p1: Throwable) = accept(p1)
}
