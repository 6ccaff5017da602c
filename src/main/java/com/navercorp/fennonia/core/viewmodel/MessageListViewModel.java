/*
 * Exposes a ChatComponent's message list to the UI. The list is taken from the component in the
 * constructor and can be replaced later through setMessages.
 */
package com.navercorp.fennonia.core.viewmodel;

import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.commons.EditorKey;

import app.document.component.ChatComponent;
import document.subcomponent.MessageSubComponent;

import java.util.ArrayList;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public abstract class MessageListViewModel extends SEBaseViewModel<ChatComponent> {
    @NonNull
    public ArrayList<MessageSubComponent> messages;
    
    public MessageListViewModel(
            @NonNull EditorKey editorKey,
            @NonNull ChatComponent component
    ) {
        super(editorKey, component);
        this.messages = component.getMessages();
    }

    @NonNull
    public final ArrayList<MessageSubComponent> getMessages() {
        return this.messages;
    }

    /**
     * Replaces only this view model's reference; nothing here hands the new list to the component.
     */
    public final void setMessages(@NonNull ArrayList<MessageSubComponent> messages) {
        this.messages = messages;
    }

    public static final int $stable = 8;
}
