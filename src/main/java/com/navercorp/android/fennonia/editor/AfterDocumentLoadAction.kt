/*
 * Callback that hands the saved focus position to the fragment's afterDocumentLoad when invoked.
 */
package com.navercorp.android.fennonia.editor

internal class AfterDocumentLoadAction(
    private val fragment: SEBaseFragment,
    private val savedFocusPosition: Int
) : () -> Unit {
    override fun invoke() {
        fragment.afterDocumentLoad(savedFocusPosition)
    }
}
