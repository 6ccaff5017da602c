/*
 * Opens a chat editor activity for the currently focused chat item and writes its result back into
 * the document. A ToolbarClearEvent triggers editChatRequested, which launches the editor with the
 * editor key, the chat component and the item's adapter position. When the result arrives,
 * handleChatResult reads the position back from it, applies the chat data to the view model found
 * there and refreshes that row. The launcher is registered against the fragment in the
 * constructor, with STARTED given as the lifecycle state.
 */
package com.navercorp.android.fennonia.editor.event.handlers;

import androidx.annotation.NonNull;

import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import app.editor.event.ToolbarClearEvent;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter;
import com.navercorp.android.fennonia.editor.SELifecycleHelpersKt;
import com.navercorp.android.fennonia.editor.chat.ChatEditorResultContract;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorChatViewModel;
import com.navercorp.fennonia.core.eventbus.SEEventBus;
import com.navercorp.fennonia.core.eventbus.Subscribe;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import app.document.component.ChatComponent;

@StabilityInferred(parameters = 0)
public final class ChatEventHandler extends SEBaseEventHandler {

    @NonNull
    public final SEEditorDocumentAdapter documentAdapter;
    @NonNull
    public final EditorKey editorKey;

    @NonNull
    public final ActivityResultLauncher<ChatEditorResultContract.Param> chatLauncher;

    public ChatEventHandler(
            @NonNull EditorKey editorKey,
            @NonNull Fragment fragment,
            @NonNull SEEditorDocumentAdapter documentAdapter,
            @NonNull SEEventBus bus
    ) {
        super(bus);
        this.editorKey = editorKey;
        this.documentAdapter = documentAdapter;

        // Registered once per handler. The callback forwards each result, with this instance, to
        // the static handleChatResult.
        this.chatLauncher = SELifecycleHelpersKt.registerForActivityResultWithState(fragment, new ChatEditorResultContract(), Lifecycle.State.STARTED, (ActivityResultCallback<ChatEditorResultContract.Result>) result -> handleChatResult(this, result));
    }

    public static final void handleChatResult(
            ChatEventHandler chatEventHandler,
            ChatEditorResultContract.Result result
    ) {
        // A null result changes nothing.
        if (result == null) return;
        ChatComponent chatComponent = result.toChatComponent();
        int position = result.getAdapterPosition();
        // The position comes from the result, not from the current selection. If the item at that
        // position is no longer a chat view model, the data is dropped without notifying the
        // adapter.
        SEBaseViewModel viewModel = chatEventHandler.documentAdapter.getViewModel(position);
        SEEditorChatViewModel chatViewModel = (viewModel instanceof SEEditorChatViewModel) ? (SEEditorChatViewModel) viewModel : null;
        if(chatViewModel != null) {
            chatViewModel.applyChatData(chatComponent);
            // Only the edited row is notified, so just that item rebinds with the applied chat
            // data.
            chatEventHandler.documentAdapter.notifyItemChanged(position);
        }
    }

    @Subscribe(targetEvent = ToolbarClearEvent.class)
    public final void editChatRequested(@NonNull ToolbarClearEvent event) {
        SEBaseViewModel viewModel = documentAdapter.getCurrentViewModel();
        if (viewModel == null) return;
        SEEditorChatViewModel chatViewModel = null;
        if (viewModel instanceof SEEditorChatViewModel) {
            chatViewModel = (SEEditorChatViewModel) viewModel;
        }
        // Launches only when the focused item is a chat view model. Any other item type, or no
        // current item at all, is ignored.
        if (chatViewModel == null) return;

        chatLauncher.launch(ChatEditorResultContract.Companion.makeParam(editorKey, chatViewModel.getComponent(), documentAdapter.getPosition(chatViewModel)));
    }
}
