/*
 * Lets scroll-aware holders fill an insets Rect with their focus target area; for other holders
 * the Rect is left untouched.
 */
package app.editor.decoration;

import androidx.annotation.NonNull;

import android.graphics.Rect;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.SEEditorDocumentView;
import com.navercorp.fennonia.core.viewholder.ScrollAwareViewHolder;
import com.navercorp.fennonia.core.viewholder.BaseViewHolder;

@StabilityInferred(parameters = 1)
public class ViewHolderDecoration extends GapItemDecoration {

    public void applyInsets(@NonNull Rect insets, @NonNull SEEditorDocumentView parent, @NonNull BaseViewHolder<?> holder) {
        // These holders return early, so callers must set insets beforehand to whatever values
        // they want kept.
        if (!(holder instanceof ScrollAwareViewHolder)) {
            return;
        }
        ((ScrollAwareViewHolder) holder).getFocusTargetRect(insets);
    }

}
