/*
 * Declares read and write access to a sign text's content, bold and underline flags and two
 * colors. It also defines the Bundle key names and fallback values that implementations such as
 * SignTextState use when saving and restoring.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor;

import androidx.annotation.ColorInt;

public interface SignTextStyle {

    // <editor-fold defaultstate="collapsed" desc="Public Constants">
    String KEY_TEXT = "text";

    String KEY_BOLD = "bold";

    String KEY_UNDERLINE = "underline";

    String KEY_TEXT_COLOR = "textColor";

    String KEY_BG_COLOR = "bgColor";

    /**
     * With these two defaults, a restore with no stored colors gives opaque white text on an
     * opaque black background.
     */
    int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;

    int DEFAULT_BG_COLOR = 0xFF000000;

    int DEFAULT_TEXT_SIZE = 12;

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Methods">
    void copyStyleFrom(SignTextStyle other);

    int getSignBackgroundColor();

    String getSignText();

    int getSignTextColor();

    boolean isUnderline();

    boolean isBold();
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Setter Methods">
    void setBold(boolean bold);

    void setSignBackgroundColor(@ColorInt int color);

    void setSignText(String text);

    void setSignTextColor(@ColorInt int color);

    void setUnderline(boolean underline);
    // </editor-fold>
}
