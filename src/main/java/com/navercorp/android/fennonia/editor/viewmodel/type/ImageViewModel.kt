/*
 * Objects of this view model type count as focused only when SERepresentImageHandler returns a
 * handler for their editorKey and that handler has the representative image enabled.
 */
package com.navercorp.android.fennonia.editor.viewmodel.type

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SERepresentImageHandler

interface ImageViewModel : BaseViewModel {

    // 구현부 메서드
    val editorKey: EditorKey
    override fun isFocused(): Boolean = ImageViewModelHelper.hasRepresentImage(this)

    object ImageViewModelHelper {

        @JvmStatic
        fun hasRepresentImage(viewModel: ImageViewModel): Boolean {
            val handler = SERepresentImageHandler.getHandler(viewModel.editorKey)
            // No handler for the key means not focused.
            return handler != null && handler.isRepresentativeImageEnabled
        }

    }
}
