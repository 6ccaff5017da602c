package com.navercorp.android.fennonia.editor;

import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel;
import com.navercorp.android.fennonia.editor.viewmodel.type.SpannableEditorViewModel;

import kotlin.jvm.functions.Function1;

public final class ViewModelGuard {

    /**
     * Runs the function on the view model unless it is a spannable or document title view model.
     *
     * @return the function's result, or null for the skipped view models
     */
    public static final <T, R> R applyIfNotExcluded(T viewModel, Function1<? super T, ? extends R> function) {
        // Spannable and document-title view models are always skipped and yield null.
        if (!(viewModel instanceof SpannableEditorViewModel) && !(viewModel instanceof SEEditorDocumentTitleViewModel)) {
            return function.invoke(viewModel);
        }
        return null;
    }

    /**
     * Raw-typed entry point; the element type is not checked.
     */
    public static final Object applyIfNotExcludedRaw(Object viewModel, Function1 function1) {
        return applyIfNotExcluded(viewModel, function1);
    }

}
