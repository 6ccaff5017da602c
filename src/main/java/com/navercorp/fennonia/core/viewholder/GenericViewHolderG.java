/*
 * View holder typed to MessageListViewModel that adds nothing to BaseViewHolder beyond fixing the
 * view model type.
 */
package com.navercorp.fennonia.core.viewholder;

import androidx.annotation.NonNull;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.viewmodel.MessageListViewModel;

/**
 * Base ViewHolder for {@link MessageListViewModel} components.
 */
@StabilityInferred(parameters = 1)
public class GenericViewHolderG extends BaseViewHolder<MessageListViewModel> {

	public GenericViewHolderG(@NonNull View itemView) {
        // Passes false as the flag that ScrollAwareViewHolder names detachedOnRecycled.
        super(itemView, false);
	}
	
}
