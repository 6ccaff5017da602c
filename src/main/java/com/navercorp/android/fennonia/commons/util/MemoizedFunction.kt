/*
 * Computes the result on the first get and returns it for every later call, whatever the input.
 * Double-checked locking on the volatile field means the initializer runs at most once, and it is
 * dropped afterwards so its captured references can be collected.
 */
package com.navercorp.android.fennonia.commons.util

public class MemoizedFunction<I, O>(
    initializer: (I) -> O,
) {
    private var initializer: ((I) -> O)? = initializer

    @Volatile
    private var value: Any? = UNINITIALIZED

    public fun get(input: I): O {
        val memoized: Any? = value

        if (memoized != UNINITIALIZED) {
            return memoized as O
        }

        return synchronized(lock = this) {

            val memoized1 = value
            if (memoized1 != UNINITIALIZED) {
                memoized1 as O
            } else {
                val typedValue = initializer!!(input)
                value = typedValue
                initializer = null
                typedValue
            }

        }
    }

    private companion object {
        // Marks that the value has not been computed yet
        private val UNINITIALIZED = Any()
    }
}
