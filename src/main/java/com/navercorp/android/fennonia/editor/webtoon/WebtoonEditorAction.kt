/*
 * Closed set of webtoon editor events, each a ConsumableEvent: applying a component along with
 * whether it is new, two kinds of error, a request to add an image, and closing.
 */
package com.navercorp.android.fennonia.editor.webtoon

import com.navercorp.android.fennonia.document.component.WebtoonComponent
import com.navercorp.android.fennonia.commons.util.ConsumableEvent

sealed class WebtoonEditorAction : ConsumableEvent() {
    data class Apply(
        val isNewComponent: Boolean,
        val component: WebtoonComponent
    ) : WebtoonEditorAction()
    data object GeneralError : WebtoonEditorAction()
    data object MinImageCountError : WebtoonEditorAction()
    data object AddImage : WebtoonEditorAction()
    data object Close : WebtoonEditorAction()
}
