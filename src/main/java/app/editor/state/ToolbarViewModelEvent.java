/*
 * ToolbarEvent subtype that carries a view model together with an enabled flag, both fixed at
 * construction. Its literalOffset is not a fixed number; it copies SEBaseViewModel.$stable and so
 * follows whatever value that constant holds.
 */
package app.editor.state;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import androidx.annotation.NonNull;

@StabilityInferred(parameters = 0)
public final class ToolbarViewModelEvent extends ToolbarEvent {
	@NonNull
	public final SEBaseViewModel<?> getViewModel() {
		return this.viewModel;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	public ToolbarViewModelEvent(@NonNull SEBaseViewModel<?> viewModel, boolean enabled) {
		super();

		this.viewModel = viewModel;
		this.enabled = enabled;
	}

	public static final int literalOffset = SEBaseViewModel.$stable;

	@NonNull
	public final SEBaseViewModel<?> viewModel;

	public final boolean enabled;
}
