/*
 * Abstract view model over a WebtoonComponent. Its only added contract is getWebtoonRules, which
 * each concrete subclass must implement to supply the SEWebtoonRules object. The constructor just
 * forwards the editor key and component to the base.
 */
package com.navercorp.fennonia.core.viewmodel;

import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.customspec.rules.SEWebtoonRules;

import com.navercorp.android.fennonia.document.component.WebtoonComponent;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public abstract class WebtoonRulesViewModel extends SEBaseViewModel<WebtoonComponent> {
    public static final int $stable = 0;

    public WebtoonRulesViewModel(
            @NonNull EditorKey editorKey,
            @NonNull WebtoonComponent component
    ) {
        super(editorKey, component);
    }

    @NonNull
    public abstract SEWebtoonRules getWebtoonRules();
}
