/*
 * Creates the toolbar ViewModel from the fragment's editorKey, which is read at creation time, and
 * ignores the CreationExtras it is given.
 */
package com.navercorp.android.fennonia.editor

import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import androidx.lifecycle.viewmodel.CreationExtras

internal class ToolbarViewModelInitializer(private val fragment: SEBaseFragment) :
    (CreationExtras) -> ToolbarViewModel {
    override fun invoke(extras: CreationExtras): ToolbarViewModel {
        return ToolbarViewModel(fragment.editorKey)
    }
}
