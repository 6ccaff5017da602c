/*
 * Wraps another ActivityResultContract so that launching builds exactly the Intent the wrapped
 * contract would. The result comes back unparsed, as the result code plus the returned Intent,
 * instead of as the wrapped contract's output type O.
 */
package com.navercorp.android.fennonia.editor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.compose.runtime.internal.StabilityInferred;

public final class IntentResultContract<I, O> extends ActivityResultContract<I, IntentResultContract.IntentActivityResult> {
    @NonNull
    public final ActivityResultContract<I, O> contract;

    public IntentResultContract(@NonNull ActivityResultContract<I, O> contract) {
        this.contract = contract;
    }

    @Override
    @NonNull
    public Intent createIntent(@NonNull Context context, I input) {
        return contract.createIntent(context, input);
    }

    @Override
    @NonNull
    public IntentActivityResult parseResult(int resultCode, @Nullable Intent intent) {
        // The wrapped contract's parseResult is not called here, so callers must check the result
        // code themselves; a canceled launch still yields an IntentActivityResult, possibly with a
        // null intent.
        return new IntentActivityResult(resultCode, intent);
    }

    @StabilityInferred(parameters = 0)
    public static final class IntentActivityResult {
        @Nullable
        public final Intent data;

        public final int resultCode;

        public IntentActivityResult(int resultCode, @Nullable Intent data) {
            this.resultCode = resultCode;
            this.data = data;
        }

        @Nullable
        public final Intent getData() {
            return this.data;
        }

        public final int getResultCode() {
            return this.resultCode;
        }
    }
}
