package com.navercorp.fennonia.core.viewholder;

import androidx.annotation.NonNull;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.viewmodel.SpannableViewModel2;

/**
 * Base ViewHolder for {@link SpannableViewModel2} components.
 * 
 * @param <T> The ViewModel type that extends SpannableViewModel2.
 */
@StabilityInferred(parameters = 2)
public class GenericViewHolderE<T extends SpannableViewModel2> extends BaseViewHolder<T> {

	/**
	 * Passes false for detachedOnRecycled, like the other generic holders here.
	 */
	public GenericViewHolderE(@NonNull View itemView) {
        super(itemView, false);
	}
	
}
