/*
 * Creates the video uploader status ViewModel from the fragment's editorKey, which is read at
 * creation time, and ignores the CreationExtras passed in.
 */
package com.navercorp.android.fennonia.editor

import com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel
import androidx.lifecycle.viewmodel.CreationExtras

internal class UploaderStatusViewModelInitializer(private val fragment: SEBaseFragment) :
    (CreationExtras) -> VideoUploaderStatusViewModel {
    override fun invoke(extras: CreationExtras): VideoUploaderStatusViewModel {
        return VideoUploaderStatusViewModel(fragment.editorKey)
    }
}
