/*
 * Holds the editor key of one editor and builds component toolbar controller factories for it. The
 * key is fixed at construction, so every factory from one instance targets the same editor.
 */
package com.navercorp.android.fennonia.editor.customspec.rules;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.toolbar.controller.SEComponentToolbarControllerFactory;

@StabilityInferred(parameters = 1)
public class ComponentToolbarRules {
    public static final int $stable = 0;

    @NonNull
    private final EditorKey editorKey;

    public ComponentToolbarRules(@NonNull EditorKey editorKey) {
        this.editorKey = editorKey;
    }

    /**
     * 컴포넌트 툴바 컨트롤러 팩토리를 생성합니다.
     */
    @NonNull
    public SEComponentToolbarControllerFactory getComponentToolbarControllerFactory() {
        // A new factory is created on every call. Callers that need a single shared factory must
        // keep the one they receive.
        return new SEComponentToolbarControllerFactory(editorKey);
    }

    @NonNull
    public final EditorKey getEditorKey() {
        return editorKey;
    }
}
