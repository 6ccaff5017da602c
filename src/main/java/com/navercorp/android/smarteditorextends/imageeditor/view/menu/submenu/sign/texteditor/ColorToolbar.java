/*
 * Builds a color picker toolbar with a title, a row of tappable swatches for each TextColor and a
 * seek bar for opacity on a 0 to 100 scale. The constructor inflates the layout and reads the
 * title and a default color from XML attributes. It then adds one ImageView per color, tagging
 * each view with its TextColor so clicks and lookups can map the view back to its color. Tapping a
 * swatch moves the single checkmark, stores selectedColor, resets opacity to full and notifies
 * listeners, and moving the seek bar reports the current selectedColor with the new progress.
 * setColor goes the other way, splitting an ARGB int into a swatch and a progress value.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.TextThumbSeekBar;

import androidx.annotation.Nullable;

import app.editor.util.DisplayUtils;
import app.editor.util.FeatureToggle;

import androidx.core.content.ContextCompat;

public class ColorToolbar extends LinearLayout {

    /**
     * Each constant pairs an opaque ARGB value with two icon resources; lookups compare the full
     * int, so a value only matches when its alpha is 0xFF.
     */
    public enum TextColor {
        BLACK(0xFF000000, R.drawable.photoeditor_name_toolbar_textcolor_1_icon,
                R.drawable.photoeditor_name_toolbar_backgroundcolor_1_icon),

        GRAY(0xFFB7B7B7, R.drawable.photoeditor_name_toolbar_textcolor_2_icon,
                R.drawable.photoeditor_name_toolbar_backgroundcolor_2_icon),

        WHITE(0xFFFFFFFF, R.drawable.photoeditor_name_toolbar_textcolor_3_icon,
                R.drawable.photoeditor_name_toolbar_backgroundcolor_3_icon),

        RED(0xFFE91D28, R.drawable.photoeditor_name_toolbar_textcolor_4_icon,
                R.drawable.photoeditor_name_toolbar_backgroundcolor_4_icon),

        ORANGE(0xFFF99B2C, R.drawable.photoeditor_name_toolbar_textcolor_5_icon,
                R.drawable.photoeditor_name_toolbar_backgroundcolor_5_icon),

        YELLOW(0xFFF0D61A, R.drawable.photoeditor_name_toolbar_textcolor_6_icon,
                R.drawable.photoeditor_name_toolbar_backgroundcolor_6_icon),

        LIGHTGREEN(0xFF7EB728, R.drawable.photoeditor_name_toolbar_textcolor_7_icon,
                R.drawable.photoeditor_name_toolbar_backgroundcolor_7_icon),

        GREEN(0xFF27A651, R.drawable.photoeditor_name_toolbar_textcolor_8_icon,
                R.drawable.photoeditor_name_toolbar_backgroundcolor_8_icon),

        BLUEGREEN(0xFF299B91, R.drawable.photoeditor_name_toolbar_textcolor_9_icon,
                R.drawable.photoeditor_name_toolbar_backgroundcolor_9_icon),

        SKYBLUE(0xFF38AEEE, R.drawable.photoeditor_name_toolbar_textcolor_10_icon,
                R.drawable.photoeditor_name_toolbar_backgroundcolor_10_icon),

        BLUE(0xFF205D9F, R.drawable.photoeditor_name_toolbar_textcolor_11_icon,
                R.drawable.photoeditor_name_toolbar_backgroundcolor_11_icon),

        PURPLE(0xFF90288F, R.drawable.photoeditor_name_toolbar_textcolor_12_icon,
                R.drawable.photoeditor_name_toolbar_backgroundcolor_12_icon),

        PINK(0xFFE9088C, R.drawable.photoeditor_name_toolbar_textcolor_13_icon,
                R.drawable.photoeditor_name_toolbar_backgroundcolor_13_icon);

        public int color;

        public int textColorRes;

        public int textBgColorRes;

        TextColor(int color, int textColorRes, int textBgColorRes) {
            this.color = color;
            this.textColorRes = textColorRes;
            this.textBgColorRes = textBgColorRes;
        }

        /**
         * Builds a new array on each call, in the same order as the declarations.
         */
        public static TextColor[] supportedColors() {
            return new TextColor[]{BLACK, GRAY, WHITE, RED, ORANGE, YELLOW, LIGHTGREEN, GREEN, BLUEGREEN, SKYBLUE,
                    BLUE, PURPLE, PINK};
        }

        /**
         * Same scan as of, but answers false instead of throwing for an unknown value.
         */
        public static boolean isColorSupported(int color) {
            for (TextColor textColor : TextColor.values()) {
                if (textColor.color == color) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Linear scan over the thirteen constants; any other int, such as black at half alpha
         * 0x7F000000, throws IllegalArgumentException.
         */
        public static TextColor of(int color) {
            for (TextColor textColor : TextColor.values()) {
                if (textColor.color == color) {
                    return textColor;
                }
            }
            throw new IllegalArgumentException("The color(" + color + ") is not supported !");
        }

        /**
         * For example, LIGHTGREEN gives "lightgreen".
         */
        public String getColorName() {
            return name().toLowerCase();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Listeners">

    public interface OnAlphaChangedListener {

        void onAlphaChanged();
    }

    public interface OnColorSelectedListener {

        void onColorSelected(TextColor color);
    }

    public interface OnColorAndAlphaChangedListener {

        void onColorAndAlphaChanged(TextColor color, int alpha);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Member Variables">
    public static final int MAX_PROGRESS = 100;
    public TextView titleView;

    public TextThumbSeekBar seekBar;

    public LinearLayout colorLayout;

    /**
     * Taken from the defaultColor XML attribute, falling back to opaque white; the swatch with an
     * equal value starts checked.
     */
    public int defaultColor;

    /**
     * Starts as BLACK and stays BLACK if defaultColor matches no swatch.
     */
    public TextColor selectedColor = TextColor.BLACK;

    public OnColorSelectedListener colorListener;

    public OnColorAndAlphaChangedListener colorAlphaListener;

    public OnAlphaChangedListener alphaListener;
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="Constructor">
    public ColorToolbar(Context context) {
        this(context, null);
    }

    public ColorToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.submenu_sign_color_toolbar, this);

        titleView = findViewById(R.id.title);
        seekBar = findViewById(R.id.seekbar);
        colorLayout = findViewById(R.id.color_layout);

        // Progress changes report selectedColor, so the color must be stored before any
        // setProgress call for this listener to report it.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                notifyColorAndAlpha(selectedColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Fires once when a drag starts, before the progress updates of that drag arrive.
                if (alphaListener != null) {
                    alphaListener.onAlphaChanged();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Read before addColorViews, because that method compares each swatch against
        // defaultColor.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorToolbar);
        titleView.setText(typedArray.getString(R.styleable.ColorToolbar_titleText));
        defaultColor = typedArray.getColor(R.styleable.ColorToolbar_defaultColor, 0xFFFFFFFF);
        typedArray.recycle();

        // Runs last so that colorLayout has been found and defaultColor is known.
        addColorViews();
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Methods">

    private void setColorViewListener(final ImageView colorView) {
        colorView.setOnClickListener(view -> onColorViewClicked(colorView, view));
    }

    /**
     * The tag is how findColorView and onColorViewClicked recover the color; the click listener
     * captures this same view.
     */
    public final ImageView createColorView(TextColor color) {
        ImageView colorView = new ImageView(getContext());
        colorView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        applyColorBackground(colorView, color);
        colorView.setTag(color);
        setColorViewListener(colorView);
        return colorView;
    }

    /**
     * Identity comparison is enough because tags are enum constants; returns null when no swatch
     * carries the color.
     */
    public final ImageView findColorView(TextColor color) {
        int count = colorLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView view = (ImageView) colorLayout.getChildAt(i);
            if (view.getTag() == color) {
                return view;
            }
        }
        return null;
    }

    /**
     * Iterates values(), so swatch order follows the enum declarations; every swatch gets the same
     * fixed size from DisplayUtils.
     */
    public final void addColorViews() {
        for (TextColor textColor : TextColor.values()) {
            LayoutParams layoutParams = new LayoutParams(DisplayUtils.dpToPx(36.0F), DisplayUtils.dpToPx(30.0F));
            ImageView colorView = createColorView(textColor);
            colorLayout.addView(colorView, layoutParams);

            // Only an exact int match selects, so a default with a different alpha leaves no
            // swatch checked.
            if (textColor.color == defaultColor) {
                selectColorView(colorView, textColor);
            }
        }
    }

    public int getSelectedColor() {
        return selectedColor.color;
    }

    /**
     * The color comes from the tag set in createColorView.
     */
    public final void onColorViewClicked(ImageView colorView, View view) {
        TextColor color = (TextColor) colorView.getTag();
        selectColorView(colorView, color);
        // SeekBar calls onProgressChanged only when the value changes, so this line may not notify
        // anyone on its own; the explicit call below makes sure the color-and-alpha listener hears
        // about the tap even when the bar was already at 100.
        seekBar.setProgress(MAX_PROGRESS);

        notifyColorAndAlpha(color);

        if (colorListener != null) {
            colorListener.onColorSelected(color);
        }
    }

    public final void notifyColorAndAlpha(TextColor color) {
        if (colorAlphaListener != null) {
            colorAlphaListener.onColorAndAlphaChanged(color, seekBar.getProgress());
        }
    }

    /**
     * Removes only the foreground check icon from every swatch; backgrounds are left as they are.
     */
    public final void clearCheckmarks() {
        int count = colorLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView colorView = (ImageView) colorLayout.getChildAt(i);
            colorView.setImageDrawable(null);
        }
    }

    /**
     * Clearing first keeps at most one checkmark. A null view still updates selectedColor, which
     * selectColor relies on when no swatch matches.
     */
    public final void selectColorView(ImageView colorView, TextColor color) {
        clearCheckmarks();

        selectedColor = color;
        if (colorView != null) {
            // A gray check on the white swatch and a white check on every other swatch keep the
            // mark visible against the fill.
            if (color == TextColor.WHITE) {
                colorView.setImageResource(R.drawable.photoeditor_name_toolbar_color_check_gray);
            } else {
                colorView.setImageResource(R.drawable.photoeditor_name_toolbar_color_check_white);
            }
        }
    }

    public void selectColor(TextColor color) {
        ImageView colorView = findColorView(color);
        selectColorView(colorView, color);
    }

    /**
     * Only BLACK uses a bordered drawable instead of a flat fill; the toggle decides only which
     * setter applies that same drawable.
     */
    public final void applyColorBackground(ImageView colorView, TextColor color) {
        if (color == TextColor.BLACK) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.submenu_sign_text_toolbar_color_black_border);
            if (FeatureToggle.isEnabled()) {
                colorView.setBackground(drawable);
            } else {
                colorView.setBackgroundDrawable(drawable);
            }
        } else {
            colorView.setBackgroundColor(color.color);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Public Methods">

    public void setColor(int textColor) {
        // Alpha is stripped so the RGB part can be looked up as an opaque TextColor; e.g.
        // 0x80E91D28 gives RED and a progress of (int)(128 / 255f * 100) = 50.
        int rgb = Color.rgb(Color.red(textColor), Color.green(textColor), Color.blue(textColor));
        // Alpha 0-255 is mapped onto the 0-100 seek bar range
        int alpha = (int) (Color.alpha(textColor) / 255f * MAX_PROGRESS);
        // Throws IllegalArgumentException if the RGB part matches no swatch, before any state has
        // changed.
        TextColor textColorEnum = TextColor.of(rgb);
        selectColor(textColorEnum);
        // The resulting onProgressChanged reports the newly selected color, because selectColor
        // ran first.
        seekBar.setProgress(alpha);
    }

    public void setOnAlphaChangedListener(OnAlphaChangedListener listener) {
        this.alphaListener = listener;
    }

    public void setOnColorAndAlphaChangedListener(OnColorAndAlphaChangedListener listener) {
        this.colorAlphaListener = listener;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.colorListener = listener;
    }

    public void setTitle(String text) {
        titleView.setText(text);
    }
    // </editor-fold>

}
