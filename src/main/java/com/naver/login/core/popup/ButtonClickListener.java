/*
 * Routes a click on a dialog button to the listener registered for that view's id, passing the
 * dialog and the button's which-value, and then always dismisses the dialog, whether or not a
 * listener ran.
 */
package com.naver.login.core.popup;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import java.util.Map;

class ButtonClickListener implements View.OnClickListener {
    public NidAlertDialog.ButtonHolder buttonHolder;
    public AppCompatDialog dialog;

    @Override
    public void onClick(View v) {
        Map<Integer, NidAlertDialog.ButtonHolder.Button> buttons = NidAlertDialog.ButtonHolder.getButtons(buttonHolder);
        NidAlertDialog.ButtonHolder.Button button = buttons.get(v.getId());

        if (button != null && button.listener != null) {
            button.listener.onClick(dialog, button.whichButton);
        }

        dialog.dismiss();
    }

}
