/*
 * View holder typed to CodeViewModel that adds nothing to BaseViewHolder beyond fixing the view
 * model type.
 */
package com.navercorp.fennonia.core.viewholder;

import androidx.annotation.NonNull;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.viewmodel.CodeViewModel;

/**
 * Base ViewHolder for {@link CodeViewModel} components.
 */
@StabilityInferred(parameters = 1)
public class GenericViewHolderH extends BaseViewHolder<CodeViewModel> {

	public GenericViewHolderH(@NonNull View itemView) {
        // Passes false as the flag that ScrollAwareViewHolder names detachedOnRecycled.
        super(itemView, false);
	}
	
}
