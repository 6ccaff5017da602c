/*
 * Defines what a component toolbar controller supplies for a view model of type T: a toolbar item
 * list that may be null, and an option bar list that may not.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.commons.util.PassLoggingKt;
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import java.util.List;

import kotlin.ReplaceWith;

public interface ToolbarController<T extends SEBaseViewModel<?>> {
    @Nullable
    List<SEToolbarBaseItem<ToolbarEvent>> getToolbarItems(@NonNull T viewModel);

    @NonNull
    List<SEToolbarBaseItem<ToolbarEvent>> getOptionBarItems(@NonNull T aViewModel);

    /**
     * By default both hooks only log a pass, so implementations that don't override them do
     * nothing else.
     */
    default void setToolbarStatus(@NonNull T aViewModel) {
        PassLoggingKt.logPass();
    }

    @kotlin.Deprecated(
        message = "This method is no longer effective and will be removed in the future",
        replaceWith = @ReplaceWith(expression = "", imports = {}))
    default void onFocusLeaved() {
        PassLoggingKt.logPass();
    }
}
