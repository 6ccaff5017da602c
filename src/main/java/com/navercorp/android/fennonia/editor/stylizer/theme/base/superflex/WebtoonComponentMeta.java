/*
 * Handles the webtoon component: getLayoutResId always returns se_ct_component_webtoon, and
 * applyMeta calls logPass and changes nothing on the view, whatever the key, attributes or theme.
 * A single shared instance is exposed through the instance field.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.superflex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.commons.util.PassLoggingKt;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager;
import com.navercorp.fennonia.core.stylizer.ComponentMeta;
import com.navercorp.fennonia.core.stylizer.LayoutBaseMetaAttrs;

@StabilityInferred(parameters = 1)
public final class WebtoonComponentMeta implements ComponentMetaManager {
    public static final int STABILITY_BITS = 0;
    @NonNull
    public static final WebtoonComponentMeta instance = new WebtoonComponentMeta();

    @Override
    public void applyMeta(
            @NonNull EditorKey editorKey,
            @NonNull View view,
            @NonNull LayoutBaseMetaAttrs layoutBaseMetaAttrs,
            @NonNull String theme
    ) {
        // No wrapper margins or padding are applied here, unlike component metas that read the
        // layout attributes.
        PassLoggingKt.logPass();
    }

    @Override
    public int getLayoutResId(@NonNull String componentName, @NonNull String theme, @Nullable ComponentMeta componentMeta) {
        // The layout does not vary with component name, theme or meta.
        return R.layout.se_ct_component_webtoon;
    }
}
