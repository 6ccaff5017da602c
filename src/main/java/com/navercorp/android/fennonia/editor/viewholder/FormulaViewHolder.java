/*
 * Gives the inherited single-image holder the image view that shows a rendered formula and the
 * horizontal scroll view that wraps it. Both views are looked up once in the constructor and are
 * returned as non-null, so the item layout must contain both ids.
 */
package com.navercorp.android.fennonia.editor.viewholder;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.viewholder.SingleImageViewHolder;

@StabilityInferred(parameters = 0)
public final class FormulaViewHolder extends SingleImageViewHolder {
    @NonNull
    private final HorizontalScrollView formulaScrollView;
    @NonNull
    private final ImageView formulaContentView;

    public FormulaViewHolder(@NonNull View itemView) {
        super(itemView);
        formulaScrollView = itemView.findViewById(R.id.formula_scroll);
        formulaContentView = itemView.findViewById(R.id.formula_content);
    }

    @Override
    @NonNull
    public ImageView getImageView() {
        return formulaContentView;
    }

    @Override
    @NonNull
    public HorizontalScrollView getScrollView() {
        return formulaScrollView;
    }
}
