/*
 * Shows the logout dialog: the constructor stores the context and logout callback in static fields
 * and the ID in the instance, and showLogoutPopup passes them to NLoginGlobalLogoutDialogFragment.
 * A back-key press dismisses the dialog and clears the shared state.
 */
package com.nhn.android.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.nhn.android.login.callback.LogoutEventCallBack;

@SuppressWarnings("deprecation")
public class NLoginLogoutPopup {

    /**
     * Static fields are shared by every instance, so each constructor call replaces the previous
     * context and callback until destroy clears them.
     */
    private static Context context;
    private static LogoutEventCallBack callback;
    public static final int LOGOUT_ONLY = 100;
    public static final int DELETE_TOKEN = 200;
    public static final int DELETE_ALL_TOKEN = 300;

    /**
     * On back-key down, the dialog is dismissed and the static state cleared; returning false
     * still lets the dialog handle the key itself.
     */
    public DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(final DialogInterface dialoginterface, final int i, final KeyEvent keyevent) {
            if ((keyevent.getAction() == KeyEvent.ACTION_DOWN) && (i == KeyEvent.KEYCODE_BACK)) {
                dialoginterface.dismiss();
                NLoginLogoutPopup.destroy();
            }
            return false;
        }
    };

    private String tokenId;

    public NLoginLogoutPopup(final Context ctx, final String id, final String id_token, final LogoutEventCallBack callback) {
        NLoginLogoutPopup.context = ctx;
        this.tokenId = id;

        NLoginLogoutPopup.callback = callback;
    }

    /**
     * Also clears the dialog fragment's own static state.
     */
    public static void destroy() {
        context = null;
        callback = null;

        NLoginGlobalLogoutDialogFragment.destroy();
    }

    /**
     * The context must be an Activity because of the cast, and it must be called after
     * construction and before destroy, while the context is still set.
     */
    public void showLogoutPopup(final String resultMsg) {
        NLoginGlobalLogoutDialogFragment nLoginGlobalTabletLogoutDialogFragment = new NLoginGlobalLogoutDialogFragment();
        nLoginGlobalTabletLogoutDialogFragment.init(context, this.tokenId, callback, keyListener);
        nLoginGlobalTabletLogoutDialogFragment.show(((Activity) context).getFragmentManager(), "logoutDialog");
    }
}
