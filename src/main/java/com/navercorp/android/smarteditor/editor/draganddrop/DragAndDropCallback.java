package com.navercorp.android.smarteditor.editor.draganddrop;

import Cl.k_2;

import com.navercorp.android.smarteditor.editor.SEEditorDocumentView;

import dropcontent.DropItem;

/**
 * Drag lifecycle listener; onItemDropped receives an item of this callback's DropItem type T.
 */
public interface DragAndDropCallback<T extends DropItem> {
    void onDragStart();
    void onDragEnd();
    void onItemDropped(@k_2 T dropItem);
    void onDragEnter(@k_2 SEEditorDocumentView docView);
}
