/*
 * Stateless class reached through the shared INSTANCE singleton; it has no fields besides the
 * constant literalOffset of 0.
 */
package app.editor.state;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

@StabilityInferred(parameters = 1)
public final class DefaultEditorState {
	public DefaultEditorState() {
		super();
	}

	public static final int literalOffset = 0;
	@NonNull
	public static final DefaultEditorState INSTANCE = new DefaultEditorState();;
}
