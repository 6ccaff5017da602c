package com.navercorp.android.fennonia.editor.customspec.rules;

import androidx.annotation.NonNull;

import android.widget.EditText;

import com.navercorp.android.fennonia.commons.util.PassLoggingKt;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;

/**
 * EditText max length 도달 시 자동 처리 훅
 */
public interface MaxLengthCallback {
    
    /**
     * 최대 길이
     */
    int getMaxLength();
    
    /**
     * Edittext가 max length에 도달 했을 때
     */
    void onReachMaxLength(@NonNull EditText editText, int maxLength, @NonNull OnReachMaxLengthListener.LimitedBy by);
    
    final class MaxLengthDefaults {
        
        /**
         * Integer.MAX_VALUE leaves length effectively unlimited, and the callback argument is not
         * read.
         */
        public static int defaultMaxLength(@NonNull MaxLengthCallback callback) {
            return Integer.MAX_VALUE;
        }
        
        public static void defaultOnReachMaxLength(@NonNull MaxLengthCallback callback, @NonNull EditText editText, int maxLength, @NonNull OnReachMaxLengthListener.LimitedBy by) {
            // The default reaction only calls logPass. The EditText, its text and the
            // limit are left untouched.
            PassLoggingKt.logPass();
        }
    }
}
