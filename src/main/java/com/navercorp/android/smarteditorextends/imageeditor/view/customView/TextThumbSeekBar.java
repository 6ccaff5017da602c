/*
 * A seek bar that prints its current progress as a number that follows the thumb, above or below
 * the track. The constructor reads text styling from attributes, installs the track and thumb
 * drawables and enlarges the top or bottom padding to make room for the text. onLayout records the
 * usable track width, and onDraw places the label from that width, the progress ratio and the
 * padding. Later changes to text size, margin or visibility update the values used for drawing but
 * do not recompute the padding.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.navercorp.android.smarteditorextends.imageeditor.R;

import app.editor.util.DisplayUtils;

/** 상단, 하단에 텍스트가 표시되는 SeekBar */
public class TextThumbSeekBar extends AppCompatSeekBar {
    public static final int DEFAULT_TEXT_POSITION = 0;
    public static final int DEFAULT_TEXT_SIZE = 14;
    public static final int DEFAULT_TEXT_MARGIN_TOP = 5;
    public static final int DEFAULT_TEXT_MARGIN_BOTTOM = 3;
    public static final int TRACK_SHADOW_COLOR = 0x0C000000;
    public static final int TEXT_POSITION_TOP = 0;

    public TextPaint textPaint = new TextPaint();
    public Paint trackPaint = new Paint();

    public int textColor;
    public int textPosition;
    public float textSize;
    public float textMargin;
    public float thumbRadius;
    public float seekbarWidth;
    public boolean textVisible;

    public TextThumbSeekBar(Context context) {
        this(context, null);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextThumbSeekBar);
        this.textColor = ta.getColor(R.styleable.TextThumbSeekBar_textColor, Color.WHITE);
        this.textPosition = ta.getInt(R.styleable.TextThumbSeekBar_textPosition, DEFAULT_TEXT_POSITION);
        this.textSize = ta.getDimension(R.styleable.TextThumbSeekBar_textSize, DisplayUtils.dpToPx(DEFAULT_TEXT_SIZE));
        // The default margin depends on the position: 5 dp when the text sits on top, 3 dp
        // otherwise.
        this.textMargin = ta.getDimension(R.styleable.TextThumbSeekBar_textMargin
                , DisplayUtils.dpToPx(textPosition == TEXT_POSITION_TOP ? DEFAULT_TEXT_MARGIN_TOP : DEFAULT_TEXT_MARGIN_BOTTOM));
        this.textVisible = ta.getBoolean(R.styleable.TextThumbSeekBar_textVisibility, true);
        ta.recycle();

        trackPaint.setColor(TRACK_SHADOW_COLOR);

        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.seekbar));
        Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.seekbar_thumb);
        // Half the thumb drawable's intrinsic width.
        thumbRadius = d.getIntrinsicWidth() / 2f;
        setThumb(d);

        final int paddingRight = DisplayUtils.dpToPx(25);
        final int paddingLeft = DisplayUtils.dpToPx(18);

        // Adds textSize + textMargin to the top or bottom padding so the label gets its own band
        // outside the track; when the text is hidden, no room is reserved.
        if (textVisible) {
            if (textPosition == TEXT_POSITION_TOP) {
                setPadding(paddingLeft, (int) (getPaddingTop() + textSize + textMargin), paddingRight, getPaddingBottom());
            } else {
                setPadding(paddingLeft, getPaddingTop(), paddingRight, (int) (getPaddingBottom() + textSize + textMargin));
            }
        }

    }

    private float getTextLocationX() {
        // The label center follows the thumb: with paddingLeft 40, seekbarWidth 200 and progress
        // 30 of 100, x = 40 + 60 = 100. Before the first layout seekbarWidth is 0, so the text
        // sits at paddingLeft.
        return getPaddingLeft() + (seekbarWidth * getProgressRatio());
    }

    private float getTextLocationY() {
        if (textPosition == TEXT_POSITION_TOP) {
            // The top padding was enlarged by textSize + textMargin, so this baseline lies
            // textSize below the padding set before that increase.
            return getPaddingTop() - textMargin;
        } else {
            // The bottom padding was grown by textSize + textMargin, so this baseline lands at the
            // edge of the original bottom padding, with the text filling the band above it.
            return getMeasuredHeight() - getPaddingBottom() + textSize + textMargin;
        }
    }

    public float getProgressRatio() {
        // Float division of progress by max, giving 0 to 1 while progress is in range.
        return (float) getProgress() / getMax();
    }
    public float getSeekbarWidth() {
        return seekbarWidth;
    }
    public int getProgressDisplayValue() {
        return getProgress();
    }
    public float getThumbRadius() {
        return thumbRadius;
    }
    @Override
    public synchronized void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if (textVisible) {
            // Drawn after super so the label sits over the track and thumb.
            canvas.drawText(String.valueOf(getProgressDisplayValue()), getTextLocationX(), getTextLocationY(), textPaint);
        }
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Width inside the horizontal padding, which getTextLocationX scales by the progress
        // ratio.
        seekbarWidth = getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public void setTextColor(final int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
    }

    public void setTextMargin(final float textMargin) {
        this.textMargin = textMargin;
    }

    /** 텍스트의 글자 크기를 설정 */
    public void setTextSize(final float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
    }

    /** 텍스트의 표시 여부를 설정 */
    public void setTextVisible(final boolean textVisible) {
        this.textVisible = textVisible;
    }
}
