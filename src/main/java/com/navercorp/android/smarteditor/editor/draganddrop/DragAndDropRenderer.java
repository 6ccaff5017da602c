package com.navercorp.android.smarteditor.editor.draganddrop;

import Cl.k_2;
import Cl.l_2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.navercorp.android.smarteditor.editor.SEEditorDocumentView;
import com.navercorp.android.smarteditor.editor.draganddrop.model.DropGuideDirection;
import com.navercorp.fennonia.core.utils.SEContentMode;
import com.navercorp.fennonia.core.viewholder.BaseViewHolder;

import dropcontent.DropItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Renders and completes a drag for one DropItem type T over the document view. The same T reaches
 * drawDraggedItem and handleDrop, so the renderer only sees items of its own kind.
 */
public interface DragAndDropRenderer<T extends DropItem> {
    void onDragStarted(
        @k_2 BaseViewHolder<?> viewHolder,
        @k_2 SEEditorDocumentView documentView,
        int transformY
    );

    /**
     * The dy argument arrives together with transformY on each move.
     */
    void onDragMoved(@k_2 SEEditorDocumentView documentView, int transformY, int dy, @l_2 SEContentMode mode);

    void drawDraggedItem(
        @k_2 Canvas c,
        @k_2 T dropItem,
        @k_2 SEEditorDocumentView documentView,
        @l_2 DropGuideDirection direction,
        @k_2 BaseViewHolder<?> viewHolder
    );

    void handleDrop(
        @k_2 SEEditorDocumentView documentView,
        @k_2 T dropItem,
        @k_2 BaseViewHolder<?> viewHolder,
        @l_2 DropGuideDirection direction,
        @l_2 Function0<Unit> afterAction
    );

    void updateDropGuide(
        @k_2 Rect itemRect,
        @k_2 SEEditorDocumentView documentView,
        @l_2 DropGuideDirection direction,
        @k_2 BaseViewHolder<?> targetViewHolder,
        @k_2 BaseViewHolder<?> droppedViewHolder
    );

    /**
     * Unlike drawDraggedItem, this draws a ready-made bitmap at x and y instead of building the
     * image from a drop item.
     */
    void drawDragImage(@k_2 Canvas c, @k_2 SEEditorDocumentView docView, float x, float y, @k_2 Bitmap bitmap);
}
