/*
 * Creates a new webtoon view model from an editor key and a webtoon component whenever the
 * singleton is invoked, holding no state between calls.
 */
package com.navercorp.android.fennonia.editor.viewmodel.factory

import com.navercorp.android.fennonia.document.component.WebtoonComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorWebtoonViewModel

object WebtoonViewModelCreator : (EditorKey, WebtoonComponent) -> SEEditorWebtoonViewModel {
    override operator fun invoke(key: EditorKey, component: WebtoonComponent): SEEditorWebtoonViewModel {
        return SEEditorWebtoonViewModel(key, component)
    }
}
