/*
 * Models an async operation as initial, loading, success with data, or failure with a cause.
 */
package com.nhn.android.kin.call.presentation.group

sealed class AsyncState<out T> {
    class Loading<T> : AsyncState<T>() {
        /**
         * Holding no data, every Loading equals every other Loading, with a fixed hash.
         */
        override fun equals(other: Any?): Boolean = other is Loading<*>
        override fun hashCode(): Int = 2001303836
    }

    data class Success<out T>(val data: T) : AsyncState<T>()
    data class Failure<T>(val cause: Throwable) : AsyncState<T>()

    class Initial<T> : AsyncState<T>() {
        override fun equals(other: Any?): Boolean = other is Initial<*>
        override fun hashCode(): Int = -681971932
    }
}
