package com.navercorp.android.fennonia.editor.customspec.rules;

import Cl.k_2;

import android.widget.EditText;

import com.navercorp.android.fennonia.commons.util.LogUtils;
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
    void onReachMaxLength(@k_2 EditText editText, int maxLength, @k_2 OnReachMaxLengthListener.LimitedBy by);
    
    final class MaxLengthDefaults {
        
        /**
         * Integer.MAX_VALUE leaves length effectively unlimited, and the callback argument is not
         * read.
         */
        public static int defaultMaxLength(@k_2 MaxLengthCallback callback) {
            return Integer.MAX_VALUE;
        }
        
        public static void defaultOnReachMaxLength(@k_2 MaxLengthCallback callback, @k_2 EditText editText, int maxLength, @k_2 OnReachMaxLengthListener.LimitedBy by) {
            // The default reaction only calls LogUtils.logPass. The EditText, its text and the
            // limit are left untouched.
            LogUtils.logPass();
        }
    }
}
