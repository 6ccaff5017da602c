package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor;

/**
 * Adds a scale factor to the sign text style.
 */
public interface SignTextScalable extends SignTextStyle {

    // <editor-fold defaultstate="collapsed" desc="Public Constants">
    String KEY_SCALE = "scale";

    /**
     * 1 means unscaled. SignTextState uses it when a restored Bundle has no scale entry.
     */
    float DEFAULT_SCALE = 1f;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Methods">
    void copyScalableFrom(SignTextScalable other);

    float getScale();
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Setter Methods">
    void setScale(float scale);
    // </editor-fold>
}
