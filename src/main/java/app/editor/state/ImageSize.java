/*
 * Immutable pair of integer width and height; the constructor stores both as given, without
 * rejecting zero or negative values.
 */
package app.editor.state;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class ImageSize {
	public final int getWidth() {
		return this.width;
	}

	public final int getHeight() {
		return this.height;
	}

	public ImageSize(int width, int height) {
		super();

		this.width = width;
		this.height = height;
	}

	public static final int literalOffset = 0;
	public final int width;
	public final int height;
}
