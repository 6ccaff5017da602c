/*
 * Builds the sticker toolbar as the default delete item plus one alignment item, and keeps that
 * alignment item in step with the sticker view model. The same align item is shared across calls,
 * so getToolbarItems rebinds its event and setToolbarStatus overwrites its alignment each time.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.event.document.ViewModelChangeEvent;
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem;
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarComponentAlignItem;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorStickerViewModel;
import com.navercorp.fennonia.core.utils.SEAlignment;

import java.util.List;

import kotlin.collections.CollectionsKt;

@StabilityInferred(parameters = 1)
public final class StickerToolbarController extends DefaultToolbarController<SEEditorStickerViewModel> {
    public static final int STABILITY_BITS = 0;

    @NonNull
    public final SEToolbarComponentAlignItem alignItem = new SEToolbarComponentAlignItem("sticker");

    @Override
    @NonNull
    public List<SEToolbarBaseItem<ToolbarEvent>> getToolbarItems(@NonNull SEEditorStickerViewModel viewModel) {
        // Binding a new ViewModelChangeEvent here points the shared item at the view model most
        // recently passed in.
        alignItem.setAlignEvent(new ViewModelChangeEvent(viewModel));

        final List<SEToolbarBaseItem<ToolbarEvent>> baseList = super.getToolbarItems(viewModel);
        return (List) CollectionsKt.plus(baseList, alignItem);
    }

    @Override
    public void setToolbarStatus(@NonNull SEEditorStickerViewModel viewModel) {
        // The view model's alignment string is matched case-insensitively to an SEAlignment value.
        alignItem.setAlignment(SEAlignment.Companion.convertFromValueIgnoreCase(viewModel.getAlignmentOrLeft()));
    }
}
