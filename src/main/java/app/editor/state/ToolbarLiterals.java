/*
 * Only member is the constant literalOffset, fixed at 0; no instance state.
 */
package app.editor.state;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class ToolbarLiterals {
	public ToolbarLiterals() {
		super();
	}

	public static final int literalOffset = 0;
}
