package com.navercorp.fennonia.core.viewholder;

import androidx.annotation.NonNull;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.viewmodel.LinkCardViewModel;

/**
 * Base ViewHolder for {@link LinkCardViewModel} components.
 * 
 * @param <T> The ViewModel type that extends LinkCardViewModel.
 */
@StabilityInferred(parameters = 2)
public class GenericViewHolderU<T extends LinkCardViewModel> extends BaseViewHolder<T> {
	/**
	 * Passes false for detachedOnRecycled, like the other generic holders here.
	 */
	public GenericViewHolderU(@NonNull View itemView) {
        super(itemView, false);
	}

}
