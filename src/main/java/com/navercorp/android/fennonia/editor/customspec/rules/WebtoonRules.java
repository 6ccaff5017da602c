/*
 * Webtoon rules that create one GifExcludingContract bound to the editor key when constructed, and
 * return that same helper on every call.
 */
package com.navercorp.android.fennonia.editor.customspec.rules;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.customspec.rules.SEWebtoonRules;

import gallerypicker.GifExcludingContract;

@StabilityInferred(parameters = 1)
public class WebtoonRules extends SEWebtoonRules {
    public static final int $stable = 0;

    @NonNull
    public final GifExcludingContract webtoonHelper;

    public WebtoonRules(@NonNull EditorKey editorKey) {
        super();
        // The helper is created once for each rules instance, so all callers of getWebtoonHelper
        // share it.
        webtoonHelper = new GifExcludingContract(editorKey);
    }

    @NonNull
    public GifExcludingContract getWebtoonHelper() {
        return webtoonHelper;
    }
}
