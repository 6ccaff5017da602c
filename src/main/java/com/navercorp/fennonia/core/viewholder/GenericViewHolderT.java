package com.navercorp.fennonia.core.viewholder;

import androidx.annotation.NonNull;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.viewmodel.NewsViewModel;

/**
 * Base ViewHolder for {@link NewsViewModel} components.
 * 
 * @param <T> The ViewModel type that extends NewsViewModel.
 */
@StabilityInferred(parameters = 2)
public class GenericViewHolderT<T extends NewsViewModel> extends BaseViewHolder<T> {

	/**
	 * Passes false for detachedOnRecycled, as GenericViewHolder does.
	 */
	public GenericViewHolderT(@NonNull View itemView) {
        super(itemView, false);
	}
	
}
