/*
 * Suspending callable object that returns the inverse of its Boolean argument.
 */
package com.navercorp.android.fennonia.editor.publish

internal object Negation {
    suspend operator fun invoke(boolean: Boolean) = !boolean
}
