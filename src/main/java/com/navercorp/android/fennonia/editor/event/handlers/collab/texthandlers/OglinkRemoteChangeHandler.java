/*
 * Pairs OGLinkComponent with SEEditorOglinkViewHolder as one remote change handler; the change
 * test accepts every link component and view holder pair without examining either.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab.texthandlers;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.annotation.NonNull;
import com.navercorp.android.fennonia.editor.viewholder.SEEditorOglinkViewHolder;
import app.document.component.OGLinkComponent;

import kotlin.jvm.internal.Reflection;

@StabilityInferred(parameters = 1)
public final class OglinkRemoteChangeHandler extends TextRemoteChangeHandler<OGLinkComponent, SEEditorOglinkViewHolder> {
    public static final int STABILITY_FLAG = 0;

    @Override
    public boolean isChanged(@NonNull SEEditorOglinkViewHolder viewHolder, @NonNull OGLinkComponent component) {
        // True for any pair, since no field of the view holder or component is read.
        return true;
    }

    public OglinkRemoteChangeHandler() {
        // Passes the superclass Kotlin class objects for OGLinkComponent, then
        // SEEditorOglinkViewHolder.
        super(Reflection.getOrCreateKotlinClass(OGLinkComponent.class), Reflection.getOrCreateKotlinClass(SEEditorOglinkViewHolder.class));
    }
}
