package com.navercorp.fennonia.core.viewholder;

import androidx.annotation.NonNull;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.viewmodel.SpannableViewModel;

/**
 * Base ViewHolder for {@link SpannableViewModel} components.
 *
 * @param <T> The ViewModel type that extends SpannableViewModel.
 */
@StabilityInferred(parameters = 2)
public class GenericViewHolder<T extends SpannableViewModel> extends BaseViewHolder<T> {

	/**
	 * Passes false as the flag that ScrollAwareViewHolder names detachedOnRecycled.
	 */
	public GenericViewHolder(@NonNull View itemView) {
        super(itemView, false);
	}

}
