package com.navercorp.fennonia.core.viewholder;

import androidx.annotation.NonNull;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.fennonia.core.viewmodel.SEOGLinkViewModel;

/**
 * Base ViewHolder for Open Graph (OG) link components.
 *
 * @param <T> The ViewModel type that extends {@link SEOGLinkViewModel}.
 */
@StabilityInferred(parameters = 2)
public class OGLinkViewHolder<T extends SEOGLinkViewModel> extends BaseViewHolder<T> {
	/**
	 * Passes false for detachedOnRecycled, matching the generic holders here.
	 */
	public OGLinkViewHolder(@NonNull View itemView) {
        super(itemView, false);
	}

}
