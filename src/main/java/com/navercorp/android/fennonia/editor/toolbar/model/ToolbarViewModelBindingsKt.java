package com.navercorp.android.fennonia.editor.toolbar.model;

import org.jetbrains.annotations.NotNull;

import com.navercorp.android.fennonia.editor.SEBaseFragment;
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

/**
 * Helpers that push the current view model's status to a toolbar, either directly or through a
 * fragment.
 */
public final class ToolbarViewModelBindingsKt {
    public static final void bindViewModel(@NotNull ToolbarViewModel toolbarViewModel, @NotNull SEBaseViewModel<?> viewModel) {
        // Each call sends a fresh event, so repeated calls queue repeated updates.
        toolbarViewModel.handleEvent(new ToolbarEvent.UpdateToolbarStatus(viewModel));
    }

    /**
     * Same as bindViewModel, but reaches the toolbar through the fragment's own toolbar view
     * model.
     */
    public static final void bindFragmentViewModel(@NotNull SEBaseFragment fragment, @NotNull SEBaseViewModel<?> viewModel) {
        fragment.getToolbarViewModel$editor_release().sendEvent(new ToolbarEvent.UpdateToolbarStatus(viewModel));
    }
}
