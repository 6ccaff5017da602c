/*
 * Holds a BaseViewHolder reference that may be null; null is a valid state, and getViewHolder
 * returns it unchanged. literalOffset mirrors BaseViewHolder.$stable rather than a literal.
 */
package app.editor.state;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.viewholder.BaseViewHolder;

import androidx.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class ViewHolderState {
	@Nullable
	public final BaseViewHolder<?> getViewHolder() {
		return this.viewHolder;
	}

	public ViewHolderState(@Nullable BaseViewHolder<?> viewHolder) {
		super();

		this.viewHolder = viewHolder;
	}

	public static final int literalOffset = BaseViewHolder.$stable;

	@Nullable
	public final BaseViewHolder<?> viewHolder;
}
