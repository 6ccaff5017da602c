/*
 * View model for a SectionTitleComponent with one spannable text, which subclasses supply. It
 * chooses its top margin from the type of the item directly before it.
 */
package com.navercorp.fennonia.core.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.text.Spannable;

import androidx.databinding.ObservableField;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.document.component.base.Component;

import app.document.component.SectionTitleComponent;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public abstract class SpannableViewModel extends SEBaseViewModel<SectionTitleComponent> {
    public static final int $stable = 0;

    public SpannableViewModel(
            @NonNull EditorKey editorKey,
            @NonNull SectionTitleComponent component
    ) {
        super(editorKey, component);
    }

    /**
     * Only prev is read, and the first matching branch wins. Examples: at the start the margin is
     * 20; after DefaultComponentViewModel, SpannableViewModel or SpannableViewModel2 it is 0;
     * after a background item 10. After sticker, alignment, image, image group, image set or video
     * items it is 20, after a quotation 30, after an open accordion 5 and after a closed one 11.
     * Any other type gets 15.
     */
    @NonNull
    @Override
    public LayoutSpec getMarginRules(
            @Nullable  SEBaseViewModel<?> prev,
            @Nullable SEBaseViewModel<?> next
    ) {
        // The top margin depends on the type of the preceding view model.
        int topMargin;
        if (prev == null) {
            topMargin = 20;
        } else if (prev instanceof DefaultComponentViewModel
                || prev instanceof SpannableViewModel
                || prev instanceof SpannableViewModel2) {
            topMargin = 0;
        } else if (prev instanceof SEBackgroundViewModel) {
            topMargin = 10;
        } else if (prev instanceof StickerViewModel
                || prev instanceof SEAlignmentViewModel
                || prev instanceof ImageViewModel
                || prev instanceof ImageGroupViewModel
                || prev instanceof ImageSetViewModel
                || prev instanceof SEVideoViewModel) {
            topMargin = 20;
        } else if (prev instanceof DualSpannableViewModel) {
            topMargin = 30;
        } else if (prev instanceof ExpandableViewModel) {
            // The margin follows the open flag of the preceding accordion's component.
            topMargin = ((ExpandableViewModel) prev).getComponent().getOpen() ? 5 : 11;
        } else {
            topMargin = 15;
        }
        return new LayoutSpec(topMargin);
    }

    @NonNull
    public abstract ObservableField<Spannable> getText();
}
