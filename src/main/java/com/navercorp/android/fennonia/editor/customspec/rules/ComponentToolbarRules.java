package com.navercorp.android.fennonia.editor.customspec.rules;

import Cl.k_2;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.toolbar.controller.SEComponentToolbarControllerFactory;

@StabilityInferred(parameters = 1)
public class ComponentToolbarRules {
    public static final int $stable = 0;

    @k_2
    private final EditorKey editorKey;

    public ComponentToolbarRules(@k_2 EditorKey editorKey) {
        this.editorKey = editorKey;
    }

    /**
     * 컴포넌트 툴바 컨트롤러 팩토리를 생성합니다.
     */
    @k_2
    public SEComponentToolbarControllerFactory getComponentToolbarControllerFactory() {
        // A new factory is created on every call, bound to the editor key given at construction.
        // Callers that need one shared instance must keep it.
        return new SEComponentToolbarControllerFactory(editorKey);
    }

    @k_2
    public final EditorKey getEditorKey() {
        return editorKey;
    }
}
