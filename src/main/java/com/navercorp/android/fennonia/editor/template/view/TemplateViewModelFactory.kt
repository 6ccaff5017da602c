/*
 * Returns a TemplateViewModel built from the stored contract param whatever class is asked for, so
 * it fits only TemplateViewModel requests.
 */
package com.navercorp.android.fennonia.editor.template.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.navercorp.android.fennonia.editor.template.TemplateResultContract

internal class TemplateViewModelFactory(
    val param: TemplateResultContract.Param
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return TemplateViewModel(param) as T
    }
}
