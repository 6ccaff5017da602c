/*
 * Builds the chat component's toolbar by taking the default list, a single delete item, and
 * appending the chat item, giving a new two-item list.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem;
import com.navercorp.android.fennonia.editor.toolbar.item.ChatItem;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorChatViewModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

@StabilityInferred(parameters = 1)
public final class ChatToolbarController extends DefaultToolbarController<SEEditorChatViewModel> {
    public static final int STABILITY_BITS = 0;
    /**
     * Created once with the controller, so every returned list shares this same chat item.
     */
    @NonNull
    public final ChatItem chatItem = new ChatItem();

    @Override
    @NonNull
    public List<SEToolbarBaseItem<ToolbarEvent>> getToolbarItems(@NonNull SEEditorChatViewModel viewModel) {
        return CollectionsKt.plus(super.getToolbarItems(viewModel), chatItem);
    }
}
