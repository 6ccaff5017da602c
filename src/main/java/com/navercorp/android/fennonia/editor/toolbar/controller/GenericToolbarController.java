/*
 * Resolves toolbar items for any component by asking the editor's custom spec factory for a
 * controller that matches the view model's ctype and subtype, then delegating to it. The option
 * bar items and hooks come unchanged from DefaultToolbarController.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.SEEditorRegistry;
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import java.util.List;

import androidx.annotation.NonNull;

@StabilityInferred(parameters = 1)
public final class GenericToolbarController extends DefaultToolbarController<SEBaseViewModel<?>> {
    public static final int STABILITY_BITS = 0;

    @NonNull
    public final EditorKey editorKey;

    public GenericToolbarController(@NonNull EditorKey editorKey) {
        this.editorKey = editorKey;
    }

    @Override
    @NonNull
    public List<SEToolbarBaseItem<ToolbarEvent>> getToolbarItems(@NonNull SEBaseViewModel<?> viewModel) {
        // The specs are looked up from the registry on each call rather than stored, keyed by this
        // controller's editor key. The delegate's list, which the interface allows to be null, is
        // returned as is.
        return SEEditorRegistry.INSTANCE.getCustomSpecs(editorKey)
                .getComponentToolbarRules().getComponentToolbarControllerFactory()
                .makeComponentToolbarController(viewModel.getCtype(), viewModel.getSubtype())
                .getToolbarItems(viewModel);
    }
}
