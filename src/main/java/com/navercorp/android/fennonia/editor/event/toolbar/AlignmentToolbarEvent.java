/*
 * Carries a text alignment for the editor toolbar and also acts as a CollabEvent. Unlike the other
 * collaboration toolbar events, it holds its state in fields set by initialisers rather than by a
 * constructor. Alignment can change after creation through setAlignment, while the type and the
 * item list stay fixed.
 */
package com.navercorp.android.fennonia.editor.event.toolbar;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.annotation.NonNull;
import collab.CollabEvent;
import com.navercorp.android.fennonia.editor.event.document.SEDataChangedEvent;
import com.navercorp.fennonia.core.utils.SEAlignment;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

@StabilityInferred(parameters = 0)
public final class AlignmentToolbarEvent extends ToolbarEvent implements CollabEvent {
    public static final int STABILITY_FLAG = 8;
    @NonNull
    public final SEDataChangedEvent.Type type = SEDataChangedEvent.Type.CHANGE;
    /**
     * No code in this class assigns it, so isEnabled reports false unless something outside sets
     * this public field.
     */
    public boolean enabled;
    @NonNull
    public final List<SEBaseViewModel<?>> items = CollectionsKt.emptyList();
    @NonNull
    public SEAlignment alignment = SEAlignment.LEFT;

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    @NonNull
    public List<SEBaseViewModel<?>> getItems() {
        return this.items;
    }

    @NonNull
    public final SEAlignment getAlignment() {
        return this.alignment;
    }

    public final void setAlignment(@NonNull SEAlignment alignment) {
        this.alignment = alignment;
    }

    @Override
    @NonNull
    public SEDataChangedEvent.Type getType() {
        return this.type;
    }
}
