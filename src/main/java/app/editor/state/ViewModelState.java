/*
 * Immutable snapshot of a view model, which may be null, together with enabled and visible flags.
 * The constructor takes enabled first, then visible, then the view model. Because both flags are
 * plain booleans, swapping them still compiles. literalOffset mirrors SEBaseViewModel.$stable.
 */
package app.editor.state;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import androidx.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class ViewModelState {
	public final boolean isVisible() {
		return this.visible;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	@Nullable
	public final SEBaseViewModel<?> getViewModel() {
		return this.viewModel;
	}

	public ViewModelState(boolean enabled, boolean visible, @Nullable SEBaseViewModel<?> viewModel) {
		super();

		this.enabled = enabled;
		this.visible = visible;
		this.viewModel = viewModel;
	}

	public static final int literalOffset = SEBaseViewModel.$stable;

	public final boolean enabled;

	public final boolean visible;

	@Nullable
	public final SEBaseViewModel<?> viewModel;
}
