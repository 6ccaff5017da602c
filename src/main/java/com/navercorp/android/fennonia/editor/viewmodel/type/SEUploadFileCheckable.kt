/*
 * Tracks whether an item's upload is valid through an observable flag; setIsUploadValid writes the
 * flag that isUploadValid returns.
 */
package com.navercorp.android.fennonia.editor.viewmodel.type

import androidx.databinding.ObservableField

interface SEUploadFileCheckable {
    fun isUploadValid(): ObservableField<Boolean>
    fun setIsUploadValid(exists: Boolean) {
        isUploadValid().set(exists)
    }

    fun checkIsUploadValid(): Boolean
}
