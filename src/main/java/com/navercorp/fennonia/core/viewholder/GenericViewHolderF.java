/*
 * Abstract view holder typed to ComponentViewModel that adds no members of its own; subclasses
 * supply all view handling on top of BaseViewHolder.
 */
package com.navercorp.fennonia.core.viewholder;

import androidx.annotation.NonNull;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.viewmodel.ComponentViewModel;

/**
 * Abstract base ViewHolder for {@link ComponentViewModel} components.
 */
@StabilityInferred(parameters = 1)
public abstract class GenericViewHolderF extends BaseViewHolder<ComponentViewModel> {
	public GenericViewHolderF(@NonNull View itemView) {
        // Passes false as the flag that ScrollAwareViewHolder names detachedOnRecycled.
        super(itemView, false);
	}

}
