/*
 * Spaces a grid of fixed-width sticker images evenly across the columns of a RecyclerView that
 * uses a GridLayoutManager, and adds vertical padding between rows. getItemOffsets takes the width
 * left over after all images in a row, splits it into equal gaps between columns, and shares each
 * gap between neighbouring cells so the outer edges get none. The first and last rows get full
 * vertical spacing on their outer side and half on the inner side. It is Parcelable but writes
 * nothing, because its only state is fixed dimension resource ids.
 */
package sticker.naver.com.nsticker.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sticker.naver.com.nsticker.R;

public class StickerListGridItemDecoration extends RecyclerView.ItemDecoration implements Parcelable {
    /**
     * Reads nothing from the parcel, matching writeToParcel, which writes nothing; a fresh
     * instance carries the same resource ids.
     */
    public static final Creator<StickerListGridItemDecoration> CREATOR = new Creator<StickerListGridItemDecoration>() {
        @Override
        public StickerListGridItemDecoration createFromParcel(Parcel in) {
            return new StickerListGridItemDecoration();
        }

        @Override
        public StickerListGridItemDecoration[] newArray(int size) {
            return new StickerListGridItemDecoration[size];
        }
    };

    /**
     * Resource ids, resolved to pixels per call with the view's context. Only the width and the
     * vertical spacing feed the offsets.
     */
    @DimenRes
    public final int stickerImageWidthRes = R.dimen.sticker_image_width;
    @DimenRes
    public final int stickerImageHeightRes = R.dimen.sticker_image_height;
    @DimenRes
    public final int stickerItemVerticalSpacingRes = R.dimen.sticker_item_vertical_spacing;

    @DimenRes
    public int getStickerImageWidthRes() {
        return stickerImageWidthRes;
    }

    @DimenRes
    public int getStickerImageHeightRes() {
        return stickerImageHeightRes;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final GridLayoutManager layoutManager = findGridLayoutManager(parent);
        if (layoutManager == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        final Context context = view.getContext();
        if (context == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        final int layoutManagerAvailableWidth = getAvailableWidth(layoutManager);
        final int stickerImageWidthPixels = getStickerImageWidthPixels(context);
        final int columnSizeInGrid = layoutManager.getSpanCount();
        // Row count rounds up so that a partly filled last row still counts. For example, 10 items
        // in 4 columns gives ceil(2.5) = 3 rows, so the last row index is 2.
        final int rowSizeInGrid = (int) Math.ceil( ((double) layoutManager.getItemCount() / columnSizeInGrid));
        final int adapterPosition = parent.getChildAdapterPosition(view);
        // When the view has no adapter position, its layout position is used so the column and row
        // can still be found.
        final int position = adapterPosition != RecyclerView.NO_POSITION ? adapterPosition : parent.getChildLayoutPosition(view);
        final int column = position % columnSizeInGrid;
        final int row = position / columnSizeInGrid;

        final boolean isFirstRow = position < columnSizeInGrid;
        final boolean isLastRow = row == rowSizeInGrid - 1;
        final int stickerSideSpacing = calculateStickerSpacing(layoutManagerAvailableWidth, stickerImageWidthPixels, columnSizeInGrid);
        final int verticalSpacing = getVerticalSpacingPixels(context);

        // Each cell's left plus right equals S - S/n, so all cells shrink by the same amount. For
        // example, with S=30 and n=3: column 0 gets 0 left and 20 right, column 1 gets 10 and 10,
        // column 2 gets 20 and 0. Each gap between neighbours sums to 30.
        outRect.left = stickerSideSpacing * column / columnSizeInGrid;
        outRect.right = stickerSideSpacing - (column + 1) * stickerSideSpacing / columnSizeInGrid;
        // First row is tested before last, so a grid with a single row takes the first-row branch
        // and gets only half spacing at its bottom.
        if (isFirstRow) {
            outRect.top = verticalSpacing;
            outRect.bottom = verticalSpacing / 2;
        } else if (isLastRow) {
            outRect.top = verticalSpacing / 2;
            outRect.bottom = verticalSpacing;
        } else {
            // Middle rows take half on each side, so two adjacent rows add up to one full
            // verticalSpacing.
            outRect.bottom = outRect.top = verticalSpacing / 2;
        }
    }

    @Nullable
    public final GridLayoutManager findGridLayoutManager(@NonNull RecyclerView recyclerView) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return (GridLayoutManager) layoutManager;
        }
        return null;
    }

    public final int calculateStickerSpacing(int parentWidthPixels, int stickerWidthPixels, int columnSize) {
        // Free width divided by the number of gaps between columns. For example, 1000 px available
        // with 300 px images in 3 columns gives (1000 - 900) / 2 = 50 px per gap.
        return (parentWidthPixels - (stickerWidthPixels * columnSize)) / (columnSize - 1);
    }

    public final int getAvailableWidth(@NonNull GridLayoutManager gridLayoutManager) {
        // Uses the layout manager's width minus its horizontal padding, so padding is not counted
        // as room for gaps.
        return gridLayoutManager.getWidth() - (gridLayoutManager.getPaddingLeft() + gridLayoutManager.getPaddingRight());
    }

    public final int getVerticalSpacingPixels(@NonNull Context context) {
        // getDimensionPixelOffset truncates the dimension to whole pixels.
        return context.getResources().getDimensionPixelOffset(stickerItemVerticalSpacingRes);
    }

    public final int getStickerImageWidthPixels(@NonNull Context context) {
        return context.getResources().getDimensionPixelOffset(stickerImageWidthRes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
