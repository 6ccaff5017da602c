/*
 * Holds the list of SEImageXcamException errors handed to the constructor. The reference is stored
 * as given, with no copy or check, so getErrors returns the caller's own list.
 */
package app.editor.state;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.exception.SEImageXcamException;

import androidx.annotation.NonNull;

@StabilityInferred(parameters = 0)
public final class ImageErrorState {
	@NonNull
	public final java.util.List<SEImageXcamException> getErrors() {
		return this.errors;
	}

	public ImageErrorState(@NonNull java.util.List<SEImageXcamException> errors) {
		super();

		this.errors = errors;
	}

	public static final int literalOffset = 8;

	@NonNull
	public final java.util.List<SEImageXcamException> errors;
}
