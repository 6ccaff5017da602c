/*
 * A stateless no-op () -> Unit singleton; calling invoke does nothing.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.title

private object BtsEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
