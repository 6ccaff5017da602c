/*
 * Carries a string together with a TextRange as a toolbar event that is also a CollabEvent. Both
 * values come from the constructor, which also fixes type to CHANGE, the item list to empty and
 * enabled to true. All fields are final, so getText and getSpan return exactly what was passed in.
 */
package com.navercorp.android.fennonia.editor.event.toolbar;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.annotation.NonNull;
import collab.CollabEvent;
import com.navercorp.android.fennonia.editor.event.document.SEDataChangedEvent;
import com.navercorp.fennonia.core.span.TextRange;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

@StabilityInferred(parameters = 0)
public final class TextSpanToolbarEvent extends ToolbarEvent implements CollabEvent {
    public static final int STABILITY_FLAG = 8;
    @NonNull
    public final String text;
    /**
     * Stored as given; nothing in this class checks that the range fits inside text, so a caller
     * relying on that must ensure it.
     */
    @NonNull
    public final TextRange span;
    @NonNull
    public final SEDataChangedEvent.Type type;
    @NonNull
    public final List<SEBaseViewModel<?>> items;
    public final boolean enabled;

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    @NonNull
    public List<SEBaseViewModel<?>> getItems() {
        return this.items;
    }

    /**
     * Text and span are the only inputs; the remaining three fields are the same constants used by
     * the other CollabEvent toolbar events.
     */
    public TextSpanToolbarEvent(@NonNull String text, @NonNull TextRange span) {
        this.text = text;
        this.span = span;
        this.type = SEDataChangedEvent.Type.CHANGE;
        this.items = CollectionsKt.emptyList();
        this.enabled = true;
    }

    @NonNull
    public final String getText() {
        return this.text;
    }

    @NonNull
    public final TextRange getSpan() {
        return this.span;
    }

    @Override
    @NonNull
    public SEDataChangedEvent.Type getType() {
        return this.type;
    }
}
