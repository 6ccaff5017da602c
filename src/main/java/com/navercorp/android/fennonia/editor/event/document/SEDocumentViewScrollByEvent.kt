/*
 * An immutable x and y distance for a scroll-by on the document view.
 */
package com.navercorp.android.fennonia.editor.event.document

import androidx.annotation.NonNull

data class SEDocumentViewScrollByEvent(@NonNull val x: Int, @NonNull val y: Int)
