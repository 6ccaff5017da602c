package com.navercorp.android.fennonia.editor.customspec.rules;

import Cl.k_2;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.fennonia.core.customspec.rules.SEWebtoonRules;

import gallerypicker.GifExcludingContract;

@StabilityInferred(parameters = 1)
public class WebtoonRules extends SEWebtoonRules {
    public static final int $stable = 0;

    @k_2
    public final GifExcludingContract webtoonHelper;

    public WebtoonRules(@k_2 EditorKey editorKey) {
        super();
        // One helper is created per rules instance from the constructor's editor key.
        // getWebtoonHelper always returns that same object.
        webtoonHelper = new GifExcludingContract(editorKey);
    }

    @k_2
    public GifExcludingContract getWebtoonHelper() {
        return webtoonHelper;
    }
}
