package com.navercorp.fennonia.core.viewholder;

import androidx.annotation.NonNull;

import androidx.databinding.BindingAdapter;

import com.navercorp.fennonia.core.view.SEHorizontalScrollView;

/**
 * Data binding adapters for table scroll views.
 */
public final class TableScrollBindingAdapter {

	/**
	 * Binds the onTableScrolled attribute to the horizontal scroll listener of an SEHorizontalScrollView.
	 * 
	 * @param view The scroll view to bind the listener to.
	 * @param listener The listener to bind.
	 */
	@BindingAdapter("onTableScrolled")
	public static void bindOnTableScrolled(@NonNull SEHorizontalScrollView view, @NonNull SEHorizontalScrollView.OnHorizontalScrollListener listener) {
		// Data binding calls this for the onTableScrolled attribute; the listener is handed
		// straight to the view.
		view.setOnHorizontalScrollListener(listener);
	}
}
