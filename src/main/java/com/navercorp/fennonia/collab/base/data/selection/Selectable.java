/*
 * Combines the editor and span marker types into one interface that also reports the index of its
 * owning component.
 */
package com.navercorp.fennonia.collab.base.data.selection;

import com.navercorp.fennonia.core.span.SpanMarker;
import com.navercorp.fennonia.core.utils.EditorMarker;

public interface Selectable extends EditorMarker, SpanMarker {

  int getComponentIndex();
}
