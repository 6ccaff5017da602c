/*
 * Wraps the logout dialog in a DialogFragment so it is rebuilt when the Activity is recreated.
 * init must be called before showing; it puts the callback, key listener and context in static
 * fields, which outlive the fragment instance, while the login id goes into the saved state
 * bundle. destroy clears the statics once they are no longer needed.
 */
package com.nhn.android.login.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import com.nhn.android.login.callback.LogoutEventCallBack;

public class NLoginGlobalLogoutDialogFragment extends DialogFragment {

    public static final int LOGOUT_ONLY = 100; // 로그아웃만

    public static final int DELETE_TOKEN = 200; // 로그아웃+계정삭제

    public static final int DELETE_ALL_TOKEN = 300; // 로그아웃+모든계정삭제

    /**
     * Static so a fragment recreated by the system can still reach the callback passed to an
     * earlier instance.
     */
    private static LogoutEventCallBack callback;
    private static DialogInterface.OnKeyListener keyListener;
    private static Context context;

    private static final String KEY_LOGIN_ID = "loginId";

    private String loginId;
    private NLoginGlobalLogoutDialog logoutDialog;

    /**
     * 참조 자원 해제를 위한 메서드
     */
    public static void destroy() {
        context = null;
        callback = null;
        keyListener = null;
    }

    /**
     * The id is stored per instance and is lost on recreation unless onSaveInstanceState has put
     * it in the bundle.
     */
    public void init(Context context, String id, LogoutEventCallBack callback, DialogInterface.OnKeyListener keyListener) {
        NLoginGlobalLogoutDialogFragment.context = context;
        this.loginId = id;
        NLoginGlobalLogoutDialogFragment.callback = callback;
        NLoginGlobalLogoutDialogFragment.keyListener = keyListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // After recreation the old context may belong to a destroyed Activity, so it is replaced
        // with the current one.
        if (savedInstanceState != null) {
            loginId = savedInstanceState.getString(KEY_LOGIN_ID);
            context = getActivity();
        }

        logoutDialog = new NLoginGlobalLogoutDialog(getActivity());
        logoutDialog.setPopupListener(context, loginId, callback);
        logoutDialog.setOnKeyListener(keyListener);

        Window dialogWindow = logoutDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // The no-title feature is requested here, before the dialog's own onCreate sets its
        // content view.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);

        return logoutDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_LOGIN_ID, loginId);
    }
}
