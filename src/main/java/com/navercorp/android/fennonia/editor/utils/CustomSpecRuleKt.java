/*
 * Reports whether the editor's registered custom spec supplies a fragment host provider that says
 * a host is available; when the spec has no provider the answer is false.
 */
package com.navercorp.android.fennonia.editor.utils;

import org.jetbrains.annotations.NotNull;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.SEEditorRegistry;
import com.navercorp.android.fennonia.editor.customspec.rules.FragmentHostProvider;

public final class CustomSpecRuleKt {
    public static final boolean isCustomSpecEnabled(@NotNull EditorKey editorKey) {
        FragmentHostProvider provider = SEEditorRegistry.INSTANCE.getCustomSpecs(editorKey).getFragmentHostProvider();
        if (provider != null) {
            return provider.isFragmentHostAvailable();
        }
        return false;
    }
}
