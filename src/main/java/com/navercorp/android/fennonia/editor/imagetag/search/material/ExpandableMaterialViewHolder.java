/*
 * Extends the shared material holder so that a bound Boolean resizes the row. True makes the row
 * fill its parent's height. False wraps the row to its content and fires the optional collapse
 * callback.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.material;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class ExpandableMaterialViewHolder extends MaterialViewHolder {
    public static final int STABLE_FLAG = 8;

    @Nullable
    public Function0<Unit> onCollapse;

    public ExpandableMaterialViewHolder(@NotNull View view) {
        super(view);
    }

    @Override
    public void bind(@NotNull Object data) {
        // The base call runs first and sets the span and the binding variable; data that is not a
        // Boolean stops there with no resize.
        super.bind(data);
        Boolean expanded = data instanceof Boolean ? (Boolean) data : null;
        if (expanded != null) {
            boolean isExpand = expanded;
            // Expanded rows fill the parent; collapsing notifies the listener.
            itemView.getLayoutParams().height = isExpand ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            // The callback fires on every bind with false, not only on a change, and is skipped
            // while unset.
            if (!isExpand && onCollapse != null) {
                onCollapse.invoke();
            }
        }
    }

    @Nullable
    public final Function0<Unit> getOnCollapse() {
        return onCollapse;
    }

    public final void setOnCollapse(@Nullable Function0<Unit> onCollapse) {
        this.onCollapse = onCollapse;
    }
}
