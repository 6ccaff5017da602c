/*
 * Boolean callback that ignores its argument, for slots needing a handler.
 */
package com.navercorp.android.fennonia.editor.videometa.view

private object NoOpBooleanHandler : (kotlin.Boolean) -> kotlin.Unit {
    override fun invoke(value: Boolean): Unit {
    }
}
