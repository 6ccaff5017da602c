package com.navercorp.fennonia.core.viewholder;

import androidx.annotation.NonNull;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.viewmodel.FileViewModel;

/**
 * Base ViewHolder for {@link FileViewModel} components.
 * 
 * @param <T> The ViewModel type that extends FileViewModel.
 */
@StabilityInferred(parameters = 2)
public class GenericViewHolderK<T extends FileViewModel> extends BaseViewHolder<T> {

	/**
	 * Passes false for detachedOnRecycled, as the other generic holders do.
	 */
	public GenericViewHolderK(@NonNull View itemView) {
        super(itemView, false);
	}
	
}
