/*
 * Fetches the custom specs that SEEditorRegistry holds for an editor key and passes them to the
 * caller's function, returning that function's result unchanged.
 */
package com.navercorp.android.fennonia.editor;

import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs;

import kotlin.jvm.functions.Function1;

public final class CustomSpecsAccessor {

    public static final <T> T withCustomSpecs(@NonNull EditorKey key, @NonNull Function1<? super SEEditorCustomSpecs, ? extends T> accessor) {
        return accessor.invoke(SEEditorRegistry.INSTANCE.getCustomSpecs(key));
    }
}
