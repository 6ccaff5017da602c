/*
 * Wraps a list of VideoComponent items that is allowed to be null, so callers of getItems must
 * handle both a null list and an empty one.
 */
package app.editor.state;

import androidx.compose.runtime.internal.StabilityInferred;

import app.document.component.VideoComponent;

import androidx.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class ItemListState {
	@Nullable
	public final java.util.List<VideoComponent> getItems() {
		return this.items;
	}

	public ItemListState(@Nullable java.util.List<VideoComponent> items) {
		super();

		this.items = items;
	}

	public static final int literalOffset = 8;

	@Nullable
	public final java.util.List<VideoComponent> items;
}
