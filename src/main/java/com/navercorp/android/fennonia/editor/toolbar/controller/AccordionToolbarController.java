/*
 * Builds the accordion component's toolbar as the default list with one accordion item appended,
 * so the result is the delete item followed by the accordion item.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller;

import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.editor.toolbar.item.AccordionItem;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorAccordionViewModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

@StabilityInferred(parameters = 1)
public final class AccordionToolbarController extends DefaultToolbarController<SEEditorAccordionViewModel> {
    public static final int STABILITY_BITS = 0;
    /**
     * One item instance is made per controller and appended to every list this controller returns.
     */
    @NonNull
    public final AccordionItem accordionItem = new AccordionItem();

    @Override
    @NonNull
    public List<SEToolbarBaseItem<ToolbarEvent>> getToolbarItems(@NonNull SEEditorAccordionViewModel viewModel) {
        return CollectionsKt.plus(super.getToolbarItems(viewModel), accordionItem);
    }
}
