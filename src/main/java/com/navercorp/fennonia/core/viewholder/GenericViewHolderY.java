package com.navercorp.fennonia.core.viewholder;

import androidx.annotation.NonNull;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.viewmodel.DualSpannableViewModel;

/**
 * Base ViewHolder for {@link DualSpannableViewModel} components.
 * 
 * @param <T> The ViewModel type that extends DualSpannableViewModel.
 */
@StabilityInferred(parameters = 2)
public class GenericViewHolderY<T extends DualSpannableViewModel> extends BaseViewHolder<T> {

	/**
	 * Passes false for detachedOnRecycled, unlike PositioningImageViewHolder, which passes true.
	 */
	public GenericViewHolderY(@NonNull View itemView) {
        super(itemView, false);
	}
	
}
