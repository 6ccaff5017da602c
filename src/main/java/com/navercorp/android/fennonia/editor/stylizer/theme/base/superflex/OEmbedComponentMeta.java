/*
 * Styles the oEmbed component: applyMeta reads the wrapper attributes from the layout meta and
 * applies them as margins and padding to the view's R.id.container, and getLayoutResId always
 * returns se_ct_component_oembed. A single shared instance is exposed through the instance field.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.base.superflex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.stylizer.theme.BaseThemeExtensionsKt;
import com.navercorp.android.fennonia.editor.stylizer.theme.base.ComponentMetaManager;
import com.navercorp.fennonia.core.stylizer.ComponentMeta;
import com.navercorp.fennonia.core.stylizer.LayoutBaseMetaAttrs;
import com.navercorp.fennonia.core.stylizer.MetaAttrs;

@StabilityInferred(parameters = 1)
public final class OEmbedComponentMeta implements ComponentMetaManager {
    public static final int STABILITY_BITS = 0;
    @NonNull
    public static final OEmbedComponentMeta instance = new OEmbedComponentMeta();

    @Override
    public void applyMeta(
            @NonNull EditorKey editorKey,
            @NonNull View view,
            @NonNull LayoutBaseMetaAttrs layoutBaseMetaAttrs,
            @NonNull String theme
    ) {
        MetaAttrs wrapper = layoutBaseMetaAttrs.getObject("wrapper");

        // A view without R.id.container is left untouched, with no margins or padding applied.
        ConstraintLayout container = view.findViewById(R.id.container);
        if (container == null) {
            return;
        }

        ViewGroup.LayoutParams componentLayoutParams = container.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        // Margins need MarginLayoutParams; with plain LayoutParams, or none, the margin step is
        // skipped while padding below is still applied.
        if (componentLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) componentLayoutParams;
        }
        if (marginLayoutParams != null) {
            BaseThemeExtensionsKt.applyMargins(marginLayoutParams, wrapper);
        }

        BaseThemeExtensionsKt.applyPadding(container, wrapper);
    }

    @Override
    public int getLayoutResId(@NonNull String componentName, @NonNull String theme, @Nullable ComponentMeta componentMeta) {
        // The same layout is returned for every component name, theme and meta, including a null
        // meta.
        return R.layout.se_ct_component_oembed;
    }
}
