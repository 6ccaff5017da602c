/*
 * Adds horizontal gaps around the items of a RecyclerView: startSpacing before the first item,
 * endSpacing after the last, and itemSpacing to the left of every item after the first. The fields
 * are final, package-private and set by the @ParcelConstructor constructor, which is what the
 * generated Parcelable wrapper reads and calls.
 */
package sticker.naver.com.nsticker.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class StickerPackItemSpacingDecoration extends RecyclerView.ItemDecoration {
    final int startSpacing;
    final int endSpacing;
    final int itemSpacing;

    @ParcelConstructor
    public StickerPackItemSpacingDecoration(int startSpacing, int endSpacing, int itemSpacing) {
        this.startSpacing = startSpacing;
        this.endSpacing = endSpacing;
        this.itemSpacing = itemSpacing;
    }

    /**
     * All-zero spacing, so items get no extra offsets.
     */
    public static final StickerPackItemSpacingDecoration getDefaultStickerPackItemSpacingDecoration() {
        return new StickerPackItemSpacingDecoration(0, 0, 0);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        final boolean first = position == 0;
        // A single-item list is both first and last and so gets both startSpacing and endSpacing.
        final boolean last = position == parent.getAdapter().getItemCount() - 1;
        if (first) {
            outRect.left = startSpacing;
        }
        if (last) {
            outRect.right = endSpacing;
        }
        // RecyclerView hands in a zeroed rect, so left ends up as just itemSpacing here. For
        // example, with start 16 and item 8, position 0 gets left 16 and position 1 gets left 8.
        if (position >= 1) {
            outRect.left = outRect.left + this.itemSpacing;
        }
    }
}
