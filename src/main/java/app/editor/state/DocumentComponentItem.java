/*
 * Immutable row value that pairs a document Component with its index and a selected flag. All
 * three are set once in the constructor and read through getters or the public final fields.
 */
package app.editor.state;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

@StabilityInferred(parameters = 0)
public final class DocumentComponentItem {
	public final int getIndex() {
		return this.index;
	}

	@NonNull
	public final com.navercorp.android.fennonia.document.component.base.Component getComponent() {
		return this.component;
	}

	public final boolean isSelected() {
		return this.selected;
	}

	public DocumentComponentItem(int index, @NonNull com.navercorp.android.fennonia.document.component.base.Component component, boolean selected) {
		super();

		this.index = index;
		this.component = component;
		this.selected = selected;
	}

	public static final int literalOffset = 8;

	/**
	 * Position as supplied by the creator; the class neither checks its range nor relates it to
	 * the component.
	 */
	public final int index;

	@NonNull
	public final com.navercorp.android.fennonia.document.component.base.Component component;

	public final boolean selected;
}
