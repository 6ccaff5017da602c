/*
 * Holds a sign text's content, bold and underline flags, text and background colors and scale as
 * plain fields, and implements the style and scalable interfaces with direct getters and setters.
 * An instance can be filled by copying from another style or scalable object. It can also be
 * round-tripped through a Bundle with saveState and restoreState, which use the key names declared
 * on the interfaces.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor;

import android.os.Bundle;

import androidx.annotation.ColorInt;

public class SignTextState implements SignTextScalable {

    // <editor-fold defaultstate="collapsed" desc="Instance Variables">
    public String text;

    public boolean bold;

    public boolean underline;

    public int textColor;

    public int bgColor;

    public float scale;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    public SignTextState() {
    }

    public SignTextState(SignTextStyle signTextStyle) {
        copyStyleFrom(signTextStyle);
    }

    /**
     * Java picks this overload over the SignTextStyle one whenever the argument's static type is
     * SignTextScalable, so scale is copied as well.
     */
    public SignTextState(SignTextScalable signTextScalable) {
        copyScalableFrom(signTextScalable);
    }

    public SignTextState(Bundle bundle) {
        restoreState(bundle);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Methods">
    public void restoreState(Bundle bundle) {
        // Absent keys fall back to the interface defaults, except text, which has no default and
        // becomes null when missing.
        text = bundle.getString(KEY_TEXT);
        bold = bundle.getBoolean(KEY_BOLD, false);
        underline = bundle.getBoolean(KEY_UNDERLINE, false);
        textColor = bundle.getInt(KEY_TEXT_COLOR, DEFAULT_TEXT_COLOR);
        bgColor = bundle.getInt(KEY_BG_COLOR, DEFAULT_BG_COLOR);
        scale = bundle.getFloat(KEY_SCALE, DEFAULT_SCALE);
    }

    /**
     * Writes every field under the keys restoreState reads, so restoreState(saveState()) gives
     * back the same values.
     */
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TEXT, text);
        bundle.putBoolean(KEY_BOLD, bold);
        bundle.putBoolean(KEY_UNDERLINE, underline);
        bundle.putInt(KEY_TEXT_COLOR, textColor);
        bundle.putInt(KEY_BG_COLOR, bgColor);
        bundle.putFloat(KEY_SCALE, scale);

        return bundle;
    }

    @Override
    public void copyScalableFrom(SignTextScalable other) {
        // Reuses the style copy and adds only scale, so both copy paths set the shared fields the
        // same way.
        copyStyleFrom(other);
        this.scale = other.getScale();
    }

    @Override
    public void copyStyleFrom(SignTextStyle other) {
        this.text = other.getSignText();
        this.bold = other.isBold();
        this.underline = other.isUnderline();
        this.textColor = other.getSignTextColor();
        this.bgColor = other.getSignBackgroundColor();
    }

    @Override
    public int getSignBackgroundColor() {
        return bgColor;
    }

    @Override
    public String getSignText() {
        return text;
    }

    @Override
    public int getSignTextColor() {
        return textColor;
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public boolean isUnderline() {
        return underline;
    }

    @Override
    public boolean isBold() {
        return bold;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Setter Methods">
    @Override
    public void setBold(boolean bold) {
        this.bold = bold;
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public void setSignBackgroundColor(@ColorInt int signBackgroundColor) {
        this.bgColor = signBackgroundColor;
    }

    @Override
    public void setSignText(String signText) {
        this.text = signText;
    }

    @Override
    public void setSignTextColor(@ColorInt int signTextColor) {
        this.textColor = signTextColor;
    }

    @Override
    public void setUnderline(boolean underline) {
        this.underline = underline;
    }
    // </editor-fold>
}
