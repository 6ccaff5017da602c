package com.navercorp.fennonia.core.view;

import androidx.annotation.NonNull;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

import com.navercorp.android.fennonia.commons.util.PassLoggingKt;

import annotations.EditorCallbackMarker;
import androidx.annotation.MainThread;

/**
 * Coil request listener that reports the result of a request through
 * {@link #onLoadSuccess()} and {@link #onLoadFailure()}.
 */
public interface SEImageRequestListener extends ImageRequest.Listener {

	/**
	 * Default only calls pass(), so implementers need only onLoadSuccess and onLoadFailure.
	 */
	@Override
	@EditorCallbackMarker
	default void onStart(@NonNull ImageRequest request) {
		PassLoggingKt.pass();
	}

	@Override
	@EditorCallbackMarker
	default void onCancel(@NonNull ImageRequest request) {
		PassLoggingKt.pass();
	}

	/**
	 * The request and error result are dropped; implementers see only that loading failed.
	 */
	@Override
	@MainThread
	default void onError(@NonNull ImageRequest request, @NonNull ErrorResult result) {
		onLoadFailure();
	}

	/**
	 * The result is dropped; only the success signal reaches onLoadSuccess.
	 */
	@Override
	@MainThread
	default void onSuccess(@NonNull ImageRequest request, @NonNull SuccessResult result) {
		onLoadSuccess();
	}

	/**
	 * Called when the image request succeeds.
	 */
	void onLoadSuccess();

	/**
	 * Called when the image request fails.
	 */
	void onLoadFailure();

}
