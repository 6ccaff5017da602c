/*
 * Shows a logout confirmation dialog whose checkboxes choose how far logout goes, then performs
 * that logout on a background thread. onCreate builds the views and decides which checkboxes
 * appear; setPopupListener must be called to install the handler, or confirming does nothing.
 * Pressing OK turns the checkbox state into one of the three option codes and sends it to that
 * handler, at once when connected or later through the network retry listener. The handler runs
 * the chosen logout on a new thread and posts the start and result callbacks back to the UI thread
 * of the supplied Activity.
 */
package com.nhn.android.login.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.naver.login.core.account.NidAccountManager;
import com.naver.login.core.cookie.NidCookieManager;
import com.nhn.android.login.NLoginManager;
import com.nhn.android.login.R;
import com.nhn.android.login.callback.LogoutEventCallBack;
import com.nhn.android.login.connection.NaverLoginConnection;
import com.navercorp.nid.utils.NetworkState;
import com.navercorp.nid.account.NaverAccount;
import com.nhn.android.login.ui.view.NLoginGlobalCheckBoxView;

import java.util.ArrayList;
import java.util.Iterator;

public class NLoginGlobalLogoutDialog extends Dialog implements android.view.View.OnClickListener {

    private static final String TAG = NLoginGlobalLogoutDialog.class.getSimpleName();

    /**
     * Option codes are sent as Message.what values and matched in the handler's switch.
     */
    public static final int LOGOUT_ONLY = 100; // 로그아웃만

    public static final int DELETE_TOKEN = 200; // 로그아웃+계정삭제

    public static final int DELETE_ALL_TOKEN = 300; // 로그아웃+모든계정삭제

    public Dialog dialog;
    public Button yes;
    public Button no;

    public NLoginGlobalCheckBoxView removeIdCheckBox;
    public NLoginGlobalCheckBoxView removeAllIdCheckBox;

    public Activity activity;
    public TextView mTvDescMsgWithId;
    private Context context;
    /**
     * Stays null until setPopupListener runs; while null, confirming the dialog dismisses it
     * without logging out.
     */
    private Handler logoutHandler;

    public NLoginGlobalLogoutDialog(Context context) {
        super(context);
        this.context = context;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * 네트워크 재시도 후 로그아웃 호출
     */
    public static void retryLogout(NLoginGlobalLogoutDialog logoutDialog) {
        // Static entry point used by the retry listener, which has no direct access to the private
        // sender.
        logoutDialog.sendLogoutMessage();
    }

    /**
     * 실질 로그아웃 모듈 호출
     */
    private void sendLogoutMessage() {
        // Reads checkbox state, so it needs onCreate to have run first, or removeIdCheckBox is
        // still null.
        boolean removeId = removeIdCheckBox.isChecked();

        boolean removeAllId = removeAllIdCheckBox == null ? false : removeAllIdCheckBox.isChecked();

        if (logoutHandler != null) {
            int logoutOption = LOGOUT_ONLY;
            // Removing all accounts outranks removing one: with both boxes ticked the code is 300,
            // with only the single-id box it is 200, with neither it is 100.
            if (removeAllId) {
                logoutOption = DELETE_ALL_TOKEN;
            } else if (removeId) {
                logoutOption = DELETE_TOKEN;
            }
            logoutHandler.sendEmptyMessage(logoutOption);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the OK button registers this listener in onCreate, so other views never reach here.
        if (view.getId() == R.id.nloginglobal_dialog_logout_ok) {
            // When the check returns true the message is sent right away; otherwise sending waits
            // until the listener reports a retry.
            if (NetworkState.checkConnectivity(context, true, new NetworkState.RetryListener() {
                @Override
                public void onResult(boolean isRetry) {
                    if (isRetry) {
                        NLoginGlobalLogoutDialog.retryLogout(NLoginGlobalLogoutDialog.this);
                    }
                }
            })) {
                sendLogoutMessage();
            }
            // The dialog closes in both branches, so a retry can fire after it is gone; the
            // checkbox fields are still read then.
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.nloginresource_dialog_logout);

        setCanceledOnTouchOutside(false);

        mTvDescMsgWithId = (TextView) findViewById(R.id.nloginresource_logoutpopup_tv_msg_with_id);
        // The current effective id is formatted into the message as HTML, so the string resource
        // may carry markup around the placeholder.
        mTvDescMsgWithId.setText(Html.fromHtml(String.format(
                context.getString(R.string.nloginresource_logoutpopup_confirm_msg_detail_id), NLoginManager.getEffectiveId())));

        yes = (Button) findViewById(R.id.nloginglobal_dialog_logout_ok);
        yes.setOnClickListener(this);

        removeIdCheckBox = (NLoginGlobalCheckBoxView) findViewById(R.id.nloginglobal_dialog_logout_check_remove_id);
        removeIdCheckBox.setText(Html.fromHtml(String.format(
                context.getString(R.string.nloginglobal_logoutpopup_check_delete_id), NLoginManager.getEffectiveId())));
        removeAllIdCheckBox = (NLoginGlobalCheckBoxView) findViewById(R.id.nloginglobal_dialog_logout_check_remove_all_id);
        removeAllIdCheckBox.setAllId(true);

        // The single-id checkbox is offered only when the current id is among the shared login
        // accounts.
        boolean isFind = NidAccountManager.isSharedLoginId(NLoginManager.getEffectiveId());
        if (isFind) {
            removeIdCheckBox.setVisibility(View.VISIBLE);
        } else {
            removeIdCheckBox.setVisibility(View.GONE);
        }

        try {
            // With at most one account that is also the current id, "remove all" would match
            // "remove one", so it is hidden; e.g. one stored account equal to the current id shows
            // only the single-id box, while two accounts show both.
            if (NidAccountManager.getAccountCount() <= 1 && isFind) {
                removeAllIdCheckBox.setVisibility(View.GONE);
            } else {
                removeAllIdCheckBox.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure counting accounts hides the remove-all option rather than offer an
            // action whose scope is unknown.
            removeAllIdCheckBox.setVisibility(View.GONE);
        }

        // Runs after visibility is settled so the accessibility text is set on the final views.
        removeAllIdCheckBox.setAccessibilityText();
        removeIdCheckBox.setAccessibilityText();
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must be called on a
     * thread that has one. The context is cast to Activity in every branch, so it must be an
     * Activity.
     */
    public void setPopupListener(final Context context, final String id, final LogoutEventCallBack logoutEventCallBack) {
        logoutHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Each case starts its own thread so network calls and account removal stay off
                // the thread the handler runs on.
                Thread ths = null;
                switch (msg.what) {
                    case LOGOUT_ONLY:
                        ths = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 로그아웃 API 호출.
                                if (logoutEventCallBack != null) {
                                    ((Activity)context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            logoutEventCallBack.onLogoutStart();
                                        }
                                    });
                                }
                                String cookies = NidCookieManager.getInstance().getAllNidCookie();
                                // Plain logout sends every stored cookie with the id and removes
                                // no account.
                                NaverLoginConnection.requestLogout(context, cookies, id, true, true, null, null);

                                if (logoutEventCallBack != null) {
                                    ((Activity)context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            logoutEventCallBack.onLogoutResult(true);
                                        }
                                    });
                                }

                                // Runs last, after the result callback has been posted.
                                NLoginLogoutPopup.destroy();
                            }
                        });
                        ths.start();
                        break;
                    case DELETE_TOKEN:
                        // Without an id there is no account to remove, so the request is dropped
                        // with no callbacks at all.
                        if (id == null) {
                            break;
                        }
                        ths = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 로그아웃 API 호출.
                                if (logoutEventCallBack != null) {
                                    ((Activity)context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            logoutEventCallBack.onLogoutStart();
                                        }
                                    });
                                }

                                // A failing broadcast is swallowed so that logout and account
                                // removal still go ahead.
                                try {
                                    Intent logoutIntent = new Intent("com.nhn.android.nid.logout.started");
                                    logoutIntent.putExtra("id", NaverAccount.getEffectiveIdFromFullId(id));
                                    logoutIntent.putExtra("fid", NaverAccount.getRidOfNaverEmail(id));
                                    logoutIntent.putExtra("cookie", NLoginManager.getCookie());
                                    logoutIntent.setPackage(context.getPackageName());

                                    LocalBroadcastManager.getInstance(context).sendBroadcast(logoutIntent);
                                } catch (Exception e) {
                                    NLoginGlobalLogoutDialog.getTag();
                                }

                                String cookies = NidCookieManager.getInstance().getAllNidCookie();
                                // The logout request goes before the account is removed, so the
                                // cookies sent are still those read just above.
                                NaverLoginConnection.requestLogout(context, cookies, id, true, false, null, null);
                                // 로그아웃만 하는 것이 아니라 계정 삭제도 요구함.
                                NidAccountManager.removeAccount((Activity)context, id, true);

                                try {
                                    // The finished broadcast comes only after removal, giving
                                    // receivers a start and end around the whole operation.
                                    Intent logoutIntent = new Intent("com.nhn.android.nid.logout.finished");
                                    logoutIntent.setPackage(context.getPackageName());

                                    LocalBroadcastManager.getInstance(context).sendBroadcast(logoutIntent);
                                } catch (Exception e) {
                                    NLoginGlobalLogoutDialog.getTag();
                                }

                                if (logoutEventCallBack != null) {
                                    ((Activity)context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(context, R.string.nloginglobal_logout_id_deleted, Toast.LENGTH_LONG).show();
                                            // The result is always reported as true; the return of
                                            // requestLogout is not checked.
                                            logoutEventCallBack.onLogoutResult(true);
                                        }
                                    });
                                }

                                NLoginLogoutPopup.destroy();
                            }
                        });
                        ths.start();
                        break;
                    case DELETE_ALL_TOKEN:
                        ths = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The account list is read before any removal, so the loop below
                                // works on a snapshot taken before logout.
                                ArrayList<String> list = NidAccountManager.getAccountList();
                                // 로그아웃 API 호출.
                                if (logoutEventCallBack != null) {
                                    ((Activity)context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            logoutEventCallBack.onLogoutStart();
                                        }
                                    });
                                }

                                try {
                                    Intent logoutIntent = new Intent("com.nhn.android.nid.logout.started");
                                    // The broadcast extras describe only the passed id, not each
                                    // account about to be removed.
                                    logoutIntent.putExtra("id", NaverAccount.getEffectiveIdFromFullId(id));
                                    logoutIntent.putExtra("fid", NaverAccount.getRidOfNaverEmail(id));
                                    logoutIntent.putExtra("cookie", NLoginManager.getCookie());
                                    logoutIntent.setPackage(context.getPackageName());

                                    LocalBroadcastManager.getInstance(context).sendBroadcast(logoutIntent);
                                } catch (Exception e) {
                                    NLoginGlobalLogoutDialog.getTag();
                                }

                                String cookies = NidCookieManager.getInstance().getAllNidCookie();
                                NaverLoginConnection.requestLogout(context, cookies, id, true, false, null, null);

                                // Each account in the snapshot is removed one by one with the same
                                // Activity; an empty list removes nothing but still sends the
                                // finished broadcast.
                                Iterator<String> iterator = list.iterator();
                                while (iterator.hasNext()) {
                                    // 로그아웃만 하는 것이 아니라 계정 삭제도 요구함.
                                    NidAccountManager.removeAccount((Activity)context, iterator.next(), true);
                                }
                                try {
                                    Intent logoutIntent = new Intent("com.nhn.android.nid.logout.finished");
                                    logoutIntent.setPackage(context.getPackageName());

                                    LocalBroadcastManager.getInstance(context).sendBroadcast(logoutIntent);
                                } catch (Exception e) {
                                    NLoginGlobalLogoutDialog.getTag();
                                }

                                if (logoutEventCallBack != null) {
                                    ((Activity)context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(context, R.string.nloginglobal_logout_id_deleted, Toast.LENGTH_LONG).show();
                                            logoutEventCallBack.onLogoutResult(true);
                                        }
                                    });
                                }
                                NLoginLogoutPopup.destroy();
                            }
                        });
                        ths.start();
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
