/*
 * Immutable wrapper around one non-null text string, exposed through getText and the public final
 * field.
 */
package app.editor.state;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

@StabilityInferred(parameters = 1)
public final class TextValue {
	@NonNull
	public final java.lang.String getText() {
		return this.text;
	}

	public TextValue(@NonNull java.lang.String text) {
		super();

		this.text = text;
	}

	public static final int literalOffset = 0;
	@NonNull
	public final java.lang.String text;
}
