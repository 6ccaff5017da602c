/*
 * A controller whose getToolbarItems returns null while the option bar list is empty. The status
 * and focus hooks defer to the interface defaults, which only log a pass. It differs from
 * EmptyToolbarController only in giving null in place of an empty toolbar list.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
public class NullToolbarController<T extends SEBaseViewModel<?>> implements ToolbarController<T> {
    public static final int STABILITY_BITS = 0;

    @Override
    @Nullable
    public List<SEToolbarBaseItem<ToolbarEvent>> getToolbarItems(@NonNull T viewModel) {
        // Null is allowed by the interface's Nullable contract, so callers of getToolbarItems have
        // to check for it.
        return null;
    }

    @Override
    @NonNull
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
        ToolbarController.super.setToolbarStatus(viewModel);
    }
}
