/*
 * Gives the base toolbar for a component view model: one delete item bound to that view model and
 * no option bar items. The status and focus hooks are left to the interface defaults. Subclasses
 * extend getToolbarItems by appending to the list it returns.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem;
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarComponentDeleteItem;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import java.util.List;

import kotlin.ReplaceWith;
import kotlin.collections.CollectionsKt;

import app.editor.state.ToolbarViewModelEvent;

@StabilityInferred(parameters = 2)
public class DefaultToolbarController<T extends SEBaseViewModel<?>> implements ToolbarController<T> {
    public static final int STABILITY_BITS = 0;

    @Override
    @NonNull
    public List<SEToolbarBaseItem<ToolbarEvent>> getOptionBarItems(@NonNull T viewModel) {
        return CollectionsKt.emptyList();
    }

    @Override
    @NonNull
    public List<SEToolbarBaseItem<ToolbarEvent>> getToolbarItems(@NonNull T viewModel) {
        // A new delete item is made on each call, so each list carries an event for the view model
        // it was built for. ToolbarEventSubscriber posts that event when the item is selected and
        // sends an extra delete log for it.
        SEToolbarComponentDeleteItem deleteItem = new SEToolbarComponentDeleteItem();
        deleteItem.setEvent(new ToolbarViewModelEvent(viewModel, false));
        return CollectionsKt.listOf(deleteItem);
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
