/*
 * Immutable value event, marked with EditorTarget, that carries one enabled flag. Equality, hash
 * and toString depend only on that flag, so any two events with the same flag are equal. copy and
 * copy$default build new events instead of changing this one.
 */
package app.editor.state;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.EditorTarget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@EditorTarget
@StabilityInferred(parameters = 1)
public final class SetRepresentativeImageEnabledEvent {
	public SetRepresentativeImageEnabledEvent(final boolean enabled) {
		super();

		this.enabled = enabled;
	}

	public static final int literalOffset = 0;

	public final boolean isEnabled() {
		return this.enabled;
	}

	public final boolean component1() {
		return this.enabled;
	}

	@NonNull
	public final SetRepresentativeImageEnabledEvent copy(final boolean enabled) {
		SetRepresentativeImageEnabledEvent result = new SetRepresentativeImageEnabledEvent(enabled);;;
		return result;
	}

	/**
	 * If bit 1 of the mask is set, the receiver's flag overrides the argument: copy$default(e,
	 * false, 1, null) on an enabled event returns an enabled event. The last parameter is never
	 * read.
	 */
	public static SetRepresentativeImageEnabledEvent copy$default(SetRepresentativeImageEnabledEvent receiver, boolean enabled, int mask2, Object ignored) {
		if (((mask2) & 1) != 0) enabled = receiver.enabled;
		return receiver.copy(enabled);
	}

	@Override
	@NonNull
	public java.lang.String toString() {
		return "SESetRepresentativeImageEnabledEvent(enabled=" + this.enabled + ")";
	}

	@Override
	public int hashCode() {
		return (Boolean.hashCode(this.enabled) ) ;
	}

	@Override
	public boolean equals(@Nullable Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof SetRepresentativeImageEnabledEvent)) {
			return false;
		}
		final SetRepresentativeImageEnabledEvent castOther = (SetRepresentativeImageEnabledEvent) (other);
		final boolean equality = this.enabled == castOther.enabled;
		return equality;
	}

	public final boolean enabled;
}
