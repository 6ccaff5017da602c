/*
 * Computes a horizontal spacing band between a document item and its neighbour and writes it into
 * a Rect the caller passes in. placeAbove measures against the item at the next adapter position,
 * and placeBelow against the previous one. Both centre a band spacingSize tall in the gap between
 * the two views. If the neighbour's edge can't be read, they fall back to the item's own edge. The
 * band spans the parent's width, narrowed by a side margin on tablets.
 */
package app.editor.decoration;

import android.graphics.Rect;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.extfunc.ContextExtKt;
import com.navercorp.android.fennonia.commons.ui.ScreenUtilsKt;
import com.navercorp.android.fennonia.editor.SEEditorDocumentView;
import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;

@StabilityInferred(parameters = 1)
public class GapItemDecoration {

    public void placeAbove(@NonNull Rect offset, @NonNull SEEditorDocumentView parent, @NonNull BaseViewHolder<?> holder, int spacingSize) {
        boolean tablet = ContextExtKt.isTablet(parent.getContext());
        int topHolderPosition = holder.getBindingAdapterPosition() + 1;

        int top;
        try {
            int hiBottom = holder.itemView.getBottom();
            // If reading the neighbour's edge throws for any reason, control goes to the catch
            // below.
            int topBottom = parent.findViewHolderForAdapterPosition(topHolderPosition).itemView.getTop();
            int maxSpacingSize = topBottom - hiBottom;
            // This is half of the gap left over after the band, so the band is centred. For
            // example, holder bottom 100, next top 140 and spacing 10 give (40 - 10) / 2 = 15, so
            // the band runs from 115 to 125. A gap smaller than spacingSize gives a negative half,
            // and the band then overlaps both views.
            int topSpacingSize = (maxSpacingSize - spacingSize) / 2;
            top = hiBottom + topSpacingSize;
        } catch (Throwable ignored) {
            // Neighbouring holder is not available; stick to the holder's own edge
            top = holder.itemView.getBottom();
        }

        // The band takes the parent's full width, narrowed on both sides by the side-space
        // dimension only on tablets.
        offset.left = parent.getLeft() + (tablet ? ScreenUtilsKt.getDimen(parent.getContext(), R.dimen.se_component_side_space) : 0);
        offset.right = parent.getRight() - (tablet ? ScreenUtilsKt.getDimen(parent.getContext(), R.dimen.se_component_side_space) : 0);

        offset.top = top;
        offset.bottom = offset.top + spacingSize;
    }

    public void placeBelow(@NonNull Rect offset, @NonNull SEEditorDocumentView parent, @NonNull BaseViewHolder<?> holder, int spacingSize) {
        boolean tablet = ContextExtKt.isTablet(parent.getContext());
        int bottomHolderPosition = holder.getBindingAdapterPosition() - 1;

        int top;
        try {
            int loTop = holder.itemView.getTop();
            int hiBottom = parent.findViewHolderForAdapterPosition(bottomHolderPosition).itemView.getBottom();
            int maxSpacingSize = loTop - hiBottom;
            // This is the same centring from the other side: previous bottom 100, holder top 140
            // and spacing 10 give 15, so top is 125.
            int bottomSpacingSize = (maxSpacingSize - spacingSize) / 2;
            top = loTop - bottomSpacingSize;
        } catch (Throwable ignored) {
            // Neighbouring holder is not available; stick to the holder's own edge
            top = holder.itemView.getTop();
        }

        offset.left = parent.getLeft() + (tablet ? ScreenUtilsKt.getDimen(parent.getContext(), R.dimen.se_component_side_space) : 0);
        offset.right = parent.getRight() - (tablet ? ScreenUtilsKt.getDimen(parent.getContext(), R.dimen.se_component_side_space) : 0);

        // Here top is the band's lower edge, so the example band runs from 115 to 125. In the
        // fallback case the band ends exactly at the holder's top.
        offset.top = top - spacingSize;
        offset.bottom = offset.top + spacingSize;
    }

}
