/*
 * One-shot events that the webtoon editor emits: closing, applying a new or edited component,
 * adding an image, and showing a toast from a string resource.
 */
package com.navercorp.android.fennonia.editor.webtoon

import androidx.annotation.StringRes

import com.navercorp.android.fennonia.commons.util.Event
import com.navercorp.android.fennonia.document.component.WebtoonComponent

sealed class SEWebtoonEvent : Event() {

    object Close : SEWebtoonEvent()

    data class Apply(
        val isNewComponent: Boolean,
        val component: WebtoonComponent,
    ) : SEWebtoonEvent()

    object AddImage : SEWebtoonEvent()

    data class Toast(@StringRes val text: Int) : SEWebtoonEvent()
}
