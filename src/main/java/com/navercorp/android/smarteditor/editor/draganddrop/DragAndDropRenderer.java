/*
 * Draws and applies a drag of a DropItem of type T inside SEEditorDocumentView. A drag begins at a
 * view holder, moves with vertical offsets and an optional content mode, and shows the dragged
 * item, a drop guide with an optional direction and a bitmap image along the way. It ends in
 * handleDrop, which receives an optional action to run afterwards.
 */
package com.navercorp.android.smarteditor.editor.draganddrop;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.navercorp.android.fennonia.editor.SEEditorDocumentView;
import com.navercorp.android.smarteditor.editor.draganddrop.model.DropGuideDirection;
import com.navercorp.fennonia.core.utils.SEContentMode;
import com.navercorp.fennonia.core.viewholder.BaseViewHolder;

import dropcontent.DropItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface DragAndDropRenderer<T extends DropItem> {
    void onDragStarted(
        @NonNull BaseViewHolder<?> viewHolder,
        @NonNull SEEditorDocumentView documentView,
        int transformY
    );

    /**
     * The dy parameter is the vertical change for this move, and transformY is the vertical offset
     * the document view applies.
     */
    void onDragMoved(@NonNull SEEditorDocumentView documentView, int transformY, int dy, @Nullable SEContentMode mode);

    void drawDraggedItem(
        @NonNull Canvas c,
        @NonNull T dropItem,
        @NonNull SEEditorDocumentView documentView,
        @Nullable DropGuideDirection direction,
        @NonNull BaseViewHolder<?> viewHolder
    );

    void handleDrop(
        @NonNull SEEditorDocumentView documentView,
        @NonNull T dropItem,
        @NonNull BaseViewHolder<?> viewHolder,
        @Nullable DropGuideDirection direction,
        @Nullable Function0<Unit> afterAction
    );

    /**
     * Receives both the holder under the pointer and the holder being dropped, together with the
     * target's bounds, so the guide can be placed relative to the target.
     */
    void updateDropGuide(
        @NonNull Rect itemRect,
        @NonNull SEEditorDocumentView documentView,
        @Nullable DropGuideDirection direction,
        @NonNull BaseViewHolder<?> targetViewHolder,
        @NonNull BaseViewHolder<?> droppedViewHolder
    );

    /**
     * Draws the given bitmap at x and y in the document view's canvas.
     */
    void drawDragImage(@NonNull Canvas c, @NonNull SEEditorDocumentView docView, float x, float y, @NonNull Bitmap bitmap);
}
