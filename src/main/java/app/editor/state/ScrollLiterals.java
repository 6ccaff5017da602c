/*
 * Has no instance state; literalOffset, fixed at 0, is its only member.
 */
package app.editor.state;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class ScrollLiterals {
	public ScrollLiterals() {
		super();
	}

	public static final int literalOffset = 0;
}
