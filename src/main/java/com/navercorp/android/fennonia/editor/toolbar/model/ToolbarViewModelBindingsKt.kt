/*
 * Both functions send ToolbarEvent.UpdateToolbarStatus with the given view model to a toolbar view
 * model's handleEvent. The second reaches it through the fragment's toolbarViewModel.
 */
@file:JvmName("ToolbarViewModelBindingsKt")

package com.navercorp.android.fennonia.editor.toolbar.model

import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

internal fun ToolbarViewModel.bindViewModel(viewModel: SEBaseViewModel<*>) {
    handleEvent(ToolbarEvent.UpdateToolbarStatus(viewModel))
}

fun bindFragmentViewModel(fragment: SEBaseFragment, targetViewModel: SEBaseViewModel<*>) {
    fragment.toolbarViewModel.handleEvent(ToolbarEvent.UpdateToolbarStatus(targetViewModel))
}
