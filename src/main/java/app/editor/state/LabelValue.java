/*
 * Immutable wrapper around a single non-null label string, read through getLabel or the public
 * final field.
 */
package app.editor.state;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

@StabilityInferred(parameters = 1)
public final class LabelValue {
	@NonNull
	public final java.lang.String getLabel() {
		return this.label;
	}

	public LabelValue(@NonNull java.lang.String label) {
		super();

		this.label = label;
	}

	public static final int literalOffset = 0;
	@NonNull
	public final java.lang.String label;
}
