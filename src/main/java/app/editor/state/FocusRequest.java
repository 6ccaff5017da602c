/*
 * Immutable value event that names a single position at which focus is requested or cleared.
 * Equality and hash depend on that position alone, so two requests for the same position are
 * interchangeable.
 */
package app.editor.state;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@StabilityInferred(parameters = 1)
public final class FocusRequest {
	public final int getPosition() {
		return this.position;
	}

	public final int component1() {
		return this.position;
	}

	@NonNull
	public final FocusRequest copy(final int position) {
		FocusRequest result = new FocusRequest(position);;;
		return result;
	}

	/**
	 * When bit 1 of the mask is set, the receiver's position replaces the argument:
	 * copy$default(r, 7, 1, null) on a request for 3 returns a new request for 3. The last
	 * parameter is never read.
	 */
	public static FocusRequest copy$default(FocusRequest receiver, int position, int mask2, Object ignored) {
		if (((mask2) & 1) != 0) position = receiver.position;
		return receiver.copy(position);
	}

	@Override
	@NonNull
	public java.lang.String toString() {
		return "SERequestOrClearFocus(position=" + this.position + ")";
	}

	@Override
	public int hashCode() {
		return (Integer.hashCode(this.position) ) ;
	}

	@Override
	public boolean equals(@Nullable Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof FocusRequest)) {
			return false;
		}
		final FocusRequest castOther = (FocusRequest) (other);
		final boolean equality = this.position == castOther.position;
		return equality;
	}

	public FocusRequest(final int position) {
		super();

		this.position = position;
	}

	public static final int literalOffset = 0;
	/**
	 * 포커스 요청 또는 해제 위치
	 */
	public final int position;
}
