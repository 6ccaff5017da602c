/*
 * Stateless class marked with the EditorTarget annotation; its only member is the constant
 * literalOffset, fixed at 0.
 */
package app.editor.state;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.EditorTarget;

@EditorTarget
@StabilityInferred(parameters = 1)
public final class NoticeLiterals {
	public NoticeLiterals() {
		super();
	}

	public static final int literalOffset = 0;
}
