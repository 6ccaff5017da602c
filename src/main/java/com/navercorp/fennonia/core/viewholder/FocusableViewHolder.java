package com.navercorp.fennonia.core.viewholder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.MainThread;

import com.navercorp.fennonia.core.viewmodel.ExpandableViewModel;

/**
 * ViewHolder for {@link ExpandableViewModel} instances whose clickable view, when clicked,
 * requests focus for the item view and calls {@link ExpandableViewModel#toggleExpanded()}.
 *
 * Implementing subclasses must override {@link #getClickableView()} to specify
 * which view should respond to clicks.
 *
 * @param <T> The specific type of {@link ExpandableViewModel} used in this holder.
 */
@StabilityInferred(parameters = 2)
public abstract class FocusableViewHolder<T extends ExpandableViewModel> extends BaseViewHolder<T> {

	/**
	 * Constructs the ViewHolder with the given root view.
	 *
	 * @param itemView Root view of the ViewHolder. Must not be null.
	 */
	public FocusableViewHolder(@NonNull View itemView) {
		// Always passes false for detachedOnRecycled; subclasses cannot change it.
		super(itemView, false);
	}

	/**
	 * Returns the view that responds to click events.
	 *
	 * @return The clickable view, or null if there is none.
	 */
	@Nullable
	public abstract View getClickableView();

	/**
	 * Called when the ViewHolder binds to a ViewModel instance.
	 *
	 * Sets the click listener on the view returned by {@link #getClickableView()}
	 * unless that view already has one.
	 *
	 * @param viewModel The ViewModel to bind.
	 */
	@MainThread
	@Override
	public void onBind(@NonNull T viewModel) {
		// Base binding runs before the click listener is considered.
		super.onBind(viewModel);

		View view = getClickableView();
        // An existing listener is kept, so rebinding a recycled holder never adds a second one.
        if (view == null || view.hasOnClickListeners()) return;

        // getViewModel() is read at click time instead of capturing viewModel, so the listener
        // follows later binds.
        view.setOnClickListener(v -> {
			this.itemView.requestFocus();
			getViewModel().toggleExpanded();
		});
	}

}
