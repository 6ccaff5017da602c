/*
 * View holder typed to DefaultComponentViewModel that adds nothing to BaseViewHolder beyond fixing
 * the view model type.
 */
package com.navercorp.fennonia.core.viewholder;

import androidx.annotation.NonNull;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.viewmodel.DefaultComponentViewModel;

/**
 * Base ViewHolder for {@link DefaultComponentViewModel} components.
 */
@StabilityInferred(parameters = 1)
public class GenericViewHolderL extends BaseViewHolder<DefaultComponentViewModel> {

	public GenericViewHolderL(@NonNull View itemView) {
        // Passes false as the flag that ScrollAwareViewHolder names detachedOnRecycled.
        super(itemView, false);
	}
	
}
