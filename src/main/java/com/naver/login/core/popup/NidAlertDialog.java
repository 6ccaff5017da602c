/*
 * Declares an AppCompat dialog type with a nested holder that maps view ids to buttons, each
 * button pairing a click listener with its which-value, and an enum for laying buttons out
 * horizontally or vertically.
 */
package com.naver.login.core.popup;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDialog;

import java.util.Map;

public class NidAlertDialog extends AppCompatDialog {

    protected NidAlertDialog() {
        super(null);
    }

    public static class ButtonHolder {
        private Map<Integer, Button> buttons;

        public static Map getButtons(ButtonHolder h) {
            return h.buttons;
        }

        public class Button {
            public DialogInterface.OnClickListener listener;
            public int whichButton;
        }
    }

    public enum ButtonAlign {
        Horizontal, Vertical;
    }
}
