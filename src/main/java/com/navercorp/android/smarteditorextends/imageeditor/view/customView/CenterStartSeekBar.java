/*
 * Draws a seek bar whose filled segment grows outward from the middle of the track toward the
 * current progress. onLayout computes the track's top-left point, and onDraw uses it with the
 * superclass's width and progress ratio to paint a faint full-width line and then a solid segment
 * between the center and the progress point. Whatever the superclass draws lands on top. The stock
 * progress drawable is made transparent so only this custom track shows.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import app.editor.util.DisplayUtils;

import app.gl3.RangeSeekBar;

/** 가운데를 기준으로 진행 막대를 그리는 SeekBar */
public class CenterStartSeekBar extends RangeSeekBar {

    public static final int DEFAULT_THICKNESS_DP = 1;
    public static final int DEFAULT_SPACING = 10;

    public Paint paint = new Paint();
    public RectF progressRect = new RectF();
    public float progressThickness;
    public float trackLeft;
    public float trackTop;

    public CenterStartSeekBar(Context context) {
        this(context, null);
    }

    public CenterStartSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public CenterStartSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CenterStartSeekBar);
        this.progressThickness = ta.getDimension(R.styleable.CenterStartSeekBar_progressThickness, DisplayUtils.dpToPx(DEFAULT_THICKNESS_DP));
        final int progressColor = ta.getInt(R.styleable.CenterStartSeekBar_progressColor, Color.WHITE);
        ta.recycle();

        paint.setColor(progressColor);

        // Both sides get DEFAULT_SPACING plus 15, that is 25 dp, replacing any left and right
        // padding set earlier.
        final int padding = DisplayUtils.dpToPx(DEFAULT_SPACING + 15);
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());

        this.setProgressDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
    }

    @Override
    public synchronized void onDraw(final Canvas canvas) {
        progressRect.set(trackLeft, trackTop, trackLeft + getSeekbarWidth(), trackTop + progressThickness);

        // Alpha 76 of 255 paints the full track at about 30 percent opacity behind the solid
        // segment.
        paint.setAlpha(76);
        canvas.drawRect(progressRect, paint);

        // Example: width 200 and ratio 0.75 fill from trackLeft+100 to trackLeft+150, while ratio
        // 0.25 fills from trackLeft+50 to trackLeft+100. The progress end is truncated to whole
        // pixels.
        if (getProgressRatio() > 0.5) {
            progressRect.set(trackLeft + getSeekbarWidth() / 2f, trackTop
                    , trackLeft + (int) (getProgressRatio() * getSeekbarWidth()), trackTop + progressThickness);
        } else {
            progressRect.set(trackLeft + (int) (getProgressRatio() * getSeekbarWidth()), trackTop
                    , trackLeft + getSeekbarWidth() / 2f, trackTop + progressThickness);
        }
        paint.setAlpha(255);
        canvas.drawRect(progressRect, paint);

        super.onDraw(canvas);
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        final int seekbarHeight = bottom - top - (getPaddingBottom() + getPaddingTop());

        // Seek Bar 기준 좌측 상단 좌표
        trackLeft = getPaddingLeft();
        // Centers the line of progressThickness in the content height: a 48 px content area with 2
        // px thickness puts the top at paddingTop + 23.
        trackTop = getPaddingTop() + seekbarHeight / 2f - progressThickness / 2f;

    }
}
