/*
 * A controller that supplies nothing: both the toolbar and option bar lists are always empty. The
 * status and focus hooks defer to the interface defaults, which only log a pass. Unlike
 * NullToolbarController, getToolbarItems never returns null here.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.EditorTarget;
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import java.util.List;

import kotlin.ReplaceWith;
import kotlin.collections.CollectionsKt;

@EditorTarget
@StabilityInferred(parameters = 2)
public class EmptyToolbarController<T extends SEBaseViewModel<?>> implements ToolbarController<T> {
    public static final int STABILITY_BITS = 0;

    @Override
    @NonNull
    public List<SEToolbarBaseItem<ToolbarEvent>> getToolbarItems(@NonNull T viewModel) {
        // An empty list rather than null, so callers always receive a list, just one with no
        // items.
        return CollectionsKt.emptyList();
    }

    @NonNull
    @Override
    public List<SEToolbarBaseItem<ToolbarEvent>> getOptionBarItems(@NonNull T viewModel) {
        return CollectionsKt.emptyList();
    }

    @kotlin.Deprecated(
        message = "This method is no longer effective and will be removed in the future",
        replaceWith = @ReplaceWith(expression = "", imports = {}))
    @Override
    public void onFocusLeaved() {
        ToolbarController.super.onFocusLeaved();
    }

    @Override
    public void setToolbarStatus(@NonNull T viewModel) {
        // Keeps the interface default, which only logs a pass.
        ToolbarController.super.setToolbarStatus(viewModel);
    }
}
