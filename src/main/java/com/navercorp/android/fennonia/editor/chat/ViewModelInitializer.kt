/*
 * Builds a ChatEditorViewModel from the activity's params, ignoring the supplied creation extras.
 */
package com.navercorp.android.fennonia.editor.chat

import androidx.lifecycle.viewmodel.CreationExtras

private class ViewModelInitializer(
    private val activity: ChatEditorActivity
) : (CreationExtras) -> ChatEditorViewModel {
    override fun invoke(c: CreationExtras): ChatEditorViewModel = ChatEditorViewModel(activity.params)
}
