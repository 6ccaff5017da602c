/*
 * View holder typed to SEAlignmentViewModel that adds nothing to BaseViewHolder beyond fixing the
 * view model type.
 */
package com.navercorp.fennonia.core.viewholder;

import androidx.annotation.NonNull;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.viewmodel.SEAlignmentViewModel;

/**
 * Base ViewHolder for {@link SEAlignmentViewModel} components.
 */
@StabilityInferred(parameters = 1)
public class GenericViewHolderO extends BaseViewHolder<SEAlignmentViewModel> {

	public GenericViewHolderO(@NonNull View itemView) {
        // Passes false as the flag that ScrollAwareViewHolder names detachedOnRecycled.
        super(itemView, false);
	}
	
}
