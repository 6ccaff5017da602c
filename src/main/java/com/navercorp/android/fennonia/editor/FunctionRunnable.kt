/*
 * Wraps a Kotlin lambda as a Runnable that calls it on each run.
 */
package com.navercorp.android.fennonia.editor

class FunctionRunnable(val function: () -> Unit) : Runnable {
    override fun run() {
        function()
    }

}
