/*
 * A data class naming the view model to scroll to.
 */
package com.navercorp.android.fennonia.editor.event.document

import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import androidx.annotation.NonNull

data class SEScrollToViewModelEvent(@NonNull val viewModel: SEBaseViewModel<*>)
