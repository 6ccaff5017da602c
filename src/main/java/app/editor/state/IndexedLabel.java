/*
 * Immutable pairing of a string label with an integer index. The constructor's first argument
 * becomes index and the second becomes label, and neither is checked.
 */
package app.editor.state;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

@StabilityInferred(parameters = 1)
public final class IndexedLabel {
	@NonNull
	public final java.lang.String label;

	@NonNull
	public final java.lang.String getLabel() {
		return this.label;
	}

	public final int index;

	public final int getIndex() {
		return this.index;
	}

	public IndexedLabel(int i, @NonNull java.lang.String label) {
		super();

		this.index = i;
		this.label = label;
	}

	public static final int literalOffset = 0;
}
