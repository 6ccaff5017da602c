/*
 * Provides a stateless singleton function object that creates a new sticker view model from the
 * given editor key and sticker component each time it runs.
 */
package com.navercorp.android.fennonia.editor.viewmodel.factory

import app.document.component.StickerComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorStickerViewModel

object StickerViewModelCreator : (EditorKey, StickerComponent) -> SEEditorStickerViewModel {
    override operator fun invoke(key: EditorKey, component: StickerComponent): SEEditorStickerViewModel {
        return SEEditorStickerViewModel(key, component)
    }
}
