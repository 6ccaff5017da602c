/*
 * An EditText whose only added behavior is catching the Back key before the input method gets it,
 * so Back clears this field's focus and the event goes no further; every constructor passes
 * straight to EditText.
 */
package com.naver.mei.sdk.view.stickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.annotation.RequiresApi;

public class MeiEditText extends EditText {



    public MeiEditText(Context context) {
        super(context);
    }

    public MeiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * EditText's four-argument constructor exists only from API 21, which the annotation records
     * for callers.
     */
    @RequiresApi(api = 21)
    public MeiEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }



    // Back key drops focus and is consumed before the IME sees it; other keys pass on.
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus();
        }

        // The || short-circuits, so super.onKeyPreIme is never called for Back.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyPreIme(keyCode, event);
    }




}
