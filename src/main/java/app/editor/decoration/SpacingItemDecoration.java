/*
 * Adds helpers on top of the gap placement for vertical spacing strips beside an item and for
 * snapshots of a placeholder view. captureView draws a view into a bitmap whose height is capped
 * by getSpacingPx. offsetRectLeading and offsetRectTrailing turn an incoming Rect into a strip
 * spacingSize wide at the item's left or right side, spanning the item's height. The three ratio
 * fields are fixed values read through getters.
 */
package app.editor.decoration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.Dimension;
import androidx.annotation.FloatRange;

import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.commons.extfunc.WindowExtKt;
import com.navercorp.android.fennonia.editor.SEEditorDocumentView;
import com.navercorp.fennonia.core.DocumentRecyclerView;
import com.navercorp.fennonia.core.viewholder.BaseViewHolder;

import kotlin.ranges.RangesKt;

@StabilityInferred(parameters = 1)
public class SpacingItemDecoration extends GapItemDecoration {

    public final float widthRatio = 0.5f;
    @FloatRange(from = 0.0, to = 1.0)
    public final float heightRatio = 0.4f;
    @FloatRange(from = 0.0, to = 1.0)
    public final float offsetRatio = 0.8f;

    @NonNull
    public Bitmap captureView(@NonNull View placeholderView, @NonNull DocumentRecyclerView rv) {
        // The bitmap keeps the view's full width but is at most spacingPx tall, so a taller view
        // is clipped at the bottom when drawn. A view with zero width or height makes createBitmap
        // throw.
        int spacingPx = getSpacingPx(placeholderView.getContext());
        Bitmap bitmap = Bitmap.createBitmap(
                placeholderView.getWidth(),
                RangesKt.coerceAtMost(placeholderView.getHeight(), spacingPx),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        placeholderView.draw(canvas);
        return bitmap;
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    public float getOffsetRatio() {
        return offsetRatio;
    }

    @Dimension()
    public int getSpacingPx(@NonNull Context context) {
        // Returns twice the height that getAvailableHeight reports for this context.
        return 2 * WindowExtKt.getAvailableHeight(context);
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public void offsetRectLeading(@NonNull Rect offset, @NonNull SEEditorDocumentView parent, @NonNull BaseViewHolder<?> holder, int spacingSize, @NonNull Rect parentInsets) {
        // Adds the parent's left inset to the left edge the caller already put in offset, then
        // makes the strip spacingSize wide. Top and bottom follow the holder's view.
        offset.left += parentInsets.left;
        offset.right = offset.left + spacingSize;
        offset.top = holder.itemView.getTop();
        offset.bottom = holder.itemView.getBottom();
    }

    public void offsetRectTrailing(@NonNull Rect offset, @NonNull SEEditorDocumentView parent, @NonNull BaseViewHolder<?> holder, int spacingSize, @NonNull Rect parentInsets) {
        // With a positive right inset, the left edge moves right by that inset. Otherwise the
        // strip starts at the incoming right edge: for example, left 0, right 1080 and no inset
        // give a strip from 1080 to 1080 + spacingSize.
        if (parentInsets.right > 0) {
            offset.left += parentInsets.right;
        } else {
            offset.left = offset.right;
        }
        offset.right = offset.left + spacingSize;
        offset.top = holder.itemView.getTop();
        offset.bottom = holder.itemView.getBottom();
    }

}
