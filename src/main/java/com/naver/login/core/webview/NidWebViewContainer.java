/*
 * LinearLayout that makes every child added through the single-argument addView fill the container
 * in both directions, so the added view takes up the whole container.
 */
package com.naver.login.core.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import androidx.annotation.Nullable;

public class NidWebViewContainer extends LinearLayout {
    public NidWebViewContainer(Context context) {
        super(context);
    }

    public NidWebViewContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NidWebViewContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument constructor is limited to API 21 and above, matching the LinearLayout
     * constructor it calls.
     */
    @RequiresApi(21)
    public NidWebViewContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void addView(View child) {
        // Replaces any layout params the child already had, while the other addView overloads keep
        // the caller's params.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        child.setLayoutParams(layoutParams);
        super.addView(child);
    }
}
