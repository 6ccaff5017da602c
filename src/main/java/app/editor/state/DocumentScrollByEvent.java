/*
 * Immutable value event that carries a horizontal and a vertical scroll amount. Equality is
 * value-based, so two events with the same x and y compare equal and hash alike. copy builds a
 * fresh event, and copy$default keeps the receiver's value for each field whose bit is set in the
 * mask.
 */
package app.editor.state;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@StabilityInferred(parameters = 1)
public final class DocumentScrollByEvent {
	public DocumentScrollByEvent(int scrollX, int scrollY) {
		super();

		this.scrollX = scrollX;
		this.scrollY = scrollY;
	}

	public static final int literalOffset = 0;

	public final int getX() {
		return this.scrollX;
	}

	public final int component1() {
		return this.scrollX;
	}

	public final int getY() {
		return this.scrollY;
	}

	public final int component2() {
		return this.scrollY;
	}

	@NonNull
	public final DocumentScrollByEvent copy(int scrollX, int scrollY) {
		DocumentScrollByEvent result = new DocumentScrollByEvent(scrollX, scrollY);;;
		return result;
	}

	/**
	 * Bit 1 selects scrollX and bit 2 selects scrollY. For example, mask 2 with arguments (5, 9)
	 * on an event (1, 2) yields (5, 2). The last parameter is never read.
	 */
	public static DocumentScrollByEvent copy$default(DocumentScrollByEvent receiver, int scrollX, int scrollY, int mask2, Object ignored) {
		if (((mask2) & 1) != 0) scrollX = receiver.scrollX;
		if (((mask2) & 2) != 0) scrollY = receiver.scrollY;
		return receiver.copy(scrollX, scrollY);
	}

	@Override
	@NonNull
	public java.lang.String toString() {
		// The label printed here is SEDocumentViewScrollByEvent, not the class name.
		return "SEDocumentViewScrollByEvent(x=" + this.scrollX + ", y=" + this.scrollY + ")";
	}

	@Override
	public int hashCode() {
		// Combines the two ints as x * 31 + y, so (1, 2) hashes to 33; this matches equals, which
		// compares both fields.
		return (Integer.hashCode(this.scrollX) * 31 + Integer.hashCode(this.scrollY) ) ;
	}

	@Override
	public boolean equals(@Nullable Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof DocumentScrollByEvent)) {
			return false;
		}
		final DocumentScrollByEvent castOther = (DocumentScrollByEvent) (other);
		final boolean equality = this.scrollX == castOther.scrollX &&
				this.scrollY == castOther.scrollY;
		return equality;
	}

	public final int scrollX;
	public final int scrollY;
}
