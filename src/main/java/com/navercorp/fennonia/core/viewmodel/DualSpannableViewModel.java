/*
 * View model for a QuotationComponent with two spannable texts, which subclasses supply as start
 * and end fields. It chooses its own top margin from the type of the item placed directly before
 * it.
 */
package com.navercorp.fennonia.core.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.text.Spannable;

import androidx.databinding.ObservableField;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.document.component.base.Component;

import app.document.component.QuotationComponent;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public abstract class DualSpannableViewModel extends SEBaseViewModel<QuotationComponent> {
    public static final int $stable = 0;

    public DualSpannableViewModel(
            @NonNull EditorKey editorKey,
            @NonNull QuotationComponent component
    ) {
        super(editorKey, component);
    }

    /**
     * Only prev is read and next is ignored, and the checks run in order. Examples: at the start
     * of the document the margin is 20, after a DefaultComponentViewModel 0, after a background
     * item 10, after an open accordion 5 and after a closed one 11. Any other preceding type gets
     * 30.
     */
    @NonNull
    @Override
    public LayoutSpec getMarginRules(
            @Nullable SEBaseViewModel<?> prev,
            @Nullable SEBaseViewModel<?> next
    ) {
        // The top margin depends on the type of the preceding view model.
        int topMargin;
        if (prev == null) {
            topMargin = 20;
        } else if (prev instanceof DefaultComponentViewModel) {
            topMargin = 0;
        } else if (prev instanceof SEBackgroundViewModel) {
            topMargin = 10;
        } else if (prev instanceof ExpandableViewModel) {
            // Reads the open flag from the preceding accordion's component, not from its expanded
            // flow.
            topMargin = ((ExpandableViewModel) prev).getComponent().getOpen() ? 5 : 11;
        } else {
            topMargin = 30;
        }
        return new LayoutSpec(topMargin);
    }

    @NonNull
    public abstract ObservableField<Spannable> getStartText();

    @NonNull
    public abstract ObservableField<Spannable> getEndText();
}
