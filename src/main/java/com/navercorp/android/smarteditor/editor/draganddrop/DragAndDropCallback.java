/*
 * Lets a drag session report its start, its end, entry into a document view, and the dropped item
 * typed as T.
 */
package com.navercorp.android.smarteditor.editor.draganddrop;

import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.editor.SEEditorDocumentView;

import dropcontent.DropItem;

public interface DragAndDropCallback<T extends DropItem> {
    void onDragStart();
    void onDragEnd();
    void onItemDropped(@NonNull T dropItem);
    void onDragEnter(@NonNull SEEditorDocumentView docView);
}
