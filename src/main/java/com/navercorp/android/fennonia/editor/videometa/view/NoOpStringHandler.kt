/*
 * String callback that ignores its argument, for slots needing a handler.
 */
package com.navercorp.android.fennonia.editor.videometa.view

private object NoOpStringHandler : (kotlin.String) -> kotlin.Unit {
    override fun invoke(value: String): Unit {
    }
}
