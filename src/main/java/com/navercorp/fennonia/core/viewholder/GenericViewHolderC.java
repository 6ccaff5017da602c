package com.navercorp.fennonia.core.viewholder;

import androidx.annotation.NonNull;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.viewmodel.AudioViewModel;

/**
 * Base ViewHolder for {@link AudioViewModel} components.
 * 
 * @param <T> The ViewModel type that extends AudioViewModel.
 */
@StabilityInferred(parameters = 2)
public class GenericViewHolderC<T extends AudioViewModel> extends BaseViewHolder<T> {

	/**
	 * Passes false for detachedOnRecycled, as GenericViewHolder does.
	 */
	public GenericViewHolderC(@NonNull View itemView) {
        super(itemView, false);
	}
	
}
