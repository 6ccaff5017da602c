/*
 * LinearLayout that caps its measured width at a pixel size from an XML attribute. Width specs at
 * or below the cap are passed through unchanged.
 */
package com.nhn.android.login.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nhn.android.login.R;

/**
 * 최대넓이값이 있는 layout 
 */
public class NLoginTabletMaxWidthLinearLayout extends LinearLayout {
	private final int maxWidth;

	public NLoginTabletMaxWidthLinearLayout(Context context) {
		super(context);
		// A cap of 0 turns the limit off, because onMeasure only applies it when it is greater
		// than 0.
		maxWidth = 0;
	}

	public NLoginTabletMaxWidthLinearLayout(Context context,
			AttributeSet attributeset) {
		super(context, attributeset);
		
		TypedArray a = getContext().obtainStyledAttributes(attributeset,
				R.styleable.NLoginResourceMaxWidthLinearLayout);
		// When the attribute is absent, Integer.MAX_VALUE is used, which never falls below any
		// spec size.
		int max_size = a.getDimensionPixelSize(R.styleable.NLoginResourceMaxWidthLinearLayout_nloginattr_max_width,Integer.MAX_VALUE);
		a.recycle();
		maxWidth = max_size;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int specSize = MeasureSpec.getSize(widthMeasureSpec);
		// For example, a cap of 600 with an AT_MOST 1080 spec becomes AT_MOST 600. The mode is
		// kept, and a 480 spec stays as it is.
		if (maxWidth > 0 && maxWidth < specSize) {
			int k = MeasureSpec.getMode(widthMeasureSpec);
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, k);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
