package com.navercorp.fennonia.core.viewholder;

import androidx.annotation.NonNull;

import android.graphics.Rect;
import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;

import annotations.EditorCallbackMarker;

import com.navercorp.android.fennonia.commons.util.PassLoggingKt;
import com.navercorp.fennonia.core.viewmodel.SEBackgroundViewModel;

/**
 * ViewHolder that can be told the visible rectangle of its view
 * through {@link #onVisibleRectChanged(Rect)}.
 *
 * @param <T> The ViewModel type this ViewHolder presents.
 */
@StabilityInferred(parameters = 2)
public abstract class ScrollAwareViewHolder<T extends SEBackgroundViewModel> extends BaseViewHolder<T> {
	/**
	 * Passed through: PositioningImageViewHolder sets true, while the other holders here use
	 * false.
	 */
	public ScrollAwareViewHolder(@NonNull View itemView, boolean detachedOnRecycled) {
        super(itemView, detachedOnRecycled);
	}

    /**
     * Receives the visible rectangle of the view. Does nothing by default.
     *
     * @param rect Rectangle representing the visible portion of the view.
     */
	@EditorCallbackMarker
	public void onVisibleRectChanged(final @NonNull Rect rect) {
		// Only calls pass(); subclasses override this to react to visibility.
		PassLoggingKt.pass();
	}

	/**
	 * Writes the bounds of the view's focus target (the part a dropped image lands on) into
	 * outRect. With no target, outRect is left untouched.
	 */
	public void getFocusTargetRect(@NonNull Rect outRect) {
		PassLoggingKt.pass();
	}
}
