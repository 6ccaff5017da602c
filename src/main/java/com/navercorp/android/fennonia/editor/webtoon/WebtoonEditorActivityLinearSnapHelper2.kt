/*
 * Supplies a new LinearSnapHelper on every call, so no instance is shared.
 */
package com.navercorp.android.fennonia.editor.webtoon

import androidx.recyclerview.widget.LinearSnapHelper

internal object WebtoonEditorActivityLinearSnapHelper2 : Function0<LinearSnapHelper> {
    override fun invoke() = LinearSnapHelper()
}
