/*
 * Shows a one-time login number for the current account and counts down its remaining lifetime. On
 * resume it calls clearOtn once per session, then posts an update message. The handler reacts by
 * starting an AsyncTask that fetches a number in the background, but only when the held one is
 * missing or invalid. A successful result starts a countdown Runnable that reposts itself every
 * second and, when time runs out, posts the update message again, so fetching and counting form a
 * loop on the main thread. onPause breaks the loop; the held number and the clear flag survive
 * through saved instance state.
 */
package com.nhn.android.login.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.naver.login.core.cookie.NidCookieManager;
import com.navercorp.nid.legacy.util.DeviceUtil;
import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.NLoginManager;
import com.nhn.android.login.R;
import com.nhn.android.login.data.LoginErrorCode;
import com.navercorp.nid.account.NaverAccount;
import com.navercorp.nid.login.otn.OneTimeLoginNumber;
import com.navercorp.nid.login.otn.OneTimeLoginNumberManager;

public class NLoginGlobalOneTimeLoginNumViewActivity extends NLoginGlobalDefaultActivity implements View.OnClickListener
{
    private static final String logTag2 = NLoginGlobalOneTimeLoginNumViewActivity.class.getSimpleName();

    /**
     * The running task, kept so the handler can skip a duplicate start and stopCountdown can
     * cancel it; stopCountdown sets it back to null so a fresh task can start later.
     */
    private LoadingOneTimeLoginNumberTask loadingTask = null;

    private LinearLayout helpButton;

    private TextView firstNumberText;

    private TextView secondNumberText;

    private OneTimeLoginNumberManager numberManager = new OneTimeLoginNumberManager();

    private TextView expiredTimeText;

    private TextView idText;

    private ProgressBar expiredProgress;

    /**
     * Shared by the background fetch, which writes it, and the UI thread, which reads it in the
     * countdown and in onPostExecute; it is reused across refreshes while still valid.
     */
    private OneTimeLoginNumber loginNumber = null;

    /**
     * Set true in onPreExecute and false in onPostExecute; together with loadingTask it stops a
     * second task from starting while one is loading.
     */
    private boolean isLoading = false;

    // 최초 ONE_TIME_LOGIN_NUMBER 의 UI 갱신 Msg
    public static final int MSG_UPDATE_ONETIMELOGINNUMBER = 0;

    // ONE_TIME_LOGIN_NUMBER 의 만료시간 Countdown Msg
    public static final int MSG_COUNT_EXPIRED_TIME = 1;

    // 기존 OTN Data 삭제를 이미 했는지 여부 (상태 저장/복원 시 유지)
    private boolean loginActivityStarted = false;

    /**
     * Built without a Looper argument, so it binds to the thread that creates the activity and
     * runs both messages there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case MSG_UPDATE_ONETIMELOGINNUMBER:
                    // A cancelled task never reaches onPostExecute, so isLoading stays true, but
                    // stopCountdown nulls loadingTask and this guard then lets a new task through.
                    if (loadingTask != null && isLoading)
                    {
                        return;
                    }
                    loadingTask = new LoadingOneTimeLoginNumberTask();
                    loadingTask.execute();
                    break;

                case MSG_COUNT_EXPIRED_TIME:
                    // The first tick runs 50 ms after the message rather than at once.
                    handler.postDelayed(countdownRunnable, 50);
                    break;
            }
        }
    };

    // 1초마다 한번씩 만료시간 정보 갱신(Countdown) task
    public Runnable countdownRunnable = new Runnable() {
        public long expires;

        public Message msg;

        @Override
        public void run() {
            // Each tick asks the number for its remaining seconds. With 3 left, the next tick is
            // posted 1000 ms later; at 0 or below no tick is posted and a reload is requested.
            // loginNumber is non-null here because the countdown only starts after a SUCCESS
            // result.
            expires = loginNumber.getRemainingSeconds();
            updateExpiredTime((int)expires);

            if (expires > 0) {
                handler.postDelayed(countdownRunnable, 1000);
            } else {
                msg = handler.obtainMessage(MSG_UPDATE_ONETIMELOGINNUMBER, null);
                handler.sendMessage(msg);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.nloginresource_activity_otnlogin_num_view);

        helpButton = (LinearLayout) findViewById(R.id.nloginglobal_otn_view_btn_help);
        helpButton.setOnClickListener(this);

        firstNumberText = (TextView) findViewById(R.id.nloginglobal_otn_view_tv_content_1);
        secondNumberText = (TextView) findViewById(R.id.nloginglobal_otn_view_tv_content_2);
        expiredTimeText = (TextView) findViewById(R.id.nloginglobal_otn_view_tv_expired_time);
        idText = (TextView) findViewById(R.id.nloginglobal_otn_view_tv_id);
        expiredProgress = (ProgressBar) findViewById(R.id.nloginglobal_otn_progress);
        
        // Placeholder maximum; showLoginNumber replaces it with the number's own maximum once a
        // number arrives.
        expiredProgress.setMax(120);
        // mContext is the context used by the task, the dialogs and the help link.
        mContext = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the ticks and any load while hidden; onResume starts a fresh update.
        stopCountdown();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // A restored number that is still valid is shown again without a new fetch, since the
            // task only fetches when the number is null or invalid.
            loginNumber = savedInstanceState.getParcelable("LoginNumber");
            loginActivityStarted = savedInstanceState.getBoolean("IsLoginActivityStarted");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // When getIdType returns "OG", the screen closes before anything is cleared or loaded.
        if ("OG".equals(NLoginManager.getIdType())) {
            finish();
            return;
        }

        // Only the first resume clears; later resumes, and a recreated activity whose restored
        // flag is true, keep the held number.
        if (!loginActivityStarted) {
            loginActivityStarted = true;
            // 이번 세션에서 OTN 받기 전에는 기존 OTN Data 삭제
            numberManager.clearOtn(mContext);
        }
        sendUpdateMessage();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("LoginNumber", loginNumber);
        outState.putBoolean("IsLoginActivityStarted", loginActivityStarted);
    }

    /**
     * One clamped value drives both the bar and the label, so -2 shows as 0.
     */
    private void updateExpiredTime(int seconds) {
        // 음수가 들어오는 경우 0으로 보정
        if (seconds < 0)
        {
            seconds = 0;
        }
        expiredProgress.setProgress(seconds);
        expiredTimeText.setText(String.valueOf(seconds));
    }

    /**
     * Synchronized on the activity, the same lock stopCountdown uses.
     */
    private synchronized void sendUpdateMessage() {
        Message msg = handler.obtainMessage(MSG_UPDATE_ONETIMELOGINNUMBER, null);
        handler.sendMessage(msg);
    }

    private synchronized void stopCountdown() {
        handler.removeCallbacks(countdownRunnable);
        // cancel(true) may interrupt the background fetch; onCancelled then marks the task so its
        // result is ignored.
        if (loadingTask != null && !loadingTask.isCancelled())
        {
            loadingTask.cancel(true);
            loadingTask = null;
        }
    }

    private void showLoginNumber(OneTimeLoginNumber numberInfo) {
        if (numberInfo == null) {
            return;
        }

        String loginNumber = numberInfo.getNumber();
        String id = NaverAccount.getRidOfNaverEmail(numberInfo.getId());

        // Numbers shorter than eight characters leave the views unchanged. "12345678" is shown as
        // "1234" and "5678", and the bar's maximum comes from the number itself.
        if (null != loginNumber && loginNumber.length() >= 8) {
            expiredProgress.setMax(numberInfo.getMaxExpiresInInt());
            firstNumberText.setText(loginNumber.subSequence(0, 4));
            secondNumberText.setText(loginNumber.subSequence(4, 8));
        }

        if (null != id) {
            idText.setText(id);
        }
    }

    public void onClick(View v) {
        if (helpButton == v) {
            // The help URL template is filled with the device locale and opened in a web view.
            String url = String.format(mContext.getString(R.string.nid_url_help_otn), DeviceUtil.getLocale(mContext));
            NLoginGlobalUIManager.startWebviewActivity(mContext, url, false);
        }
    }

    private void sendCountdownMessage() {
        Message msg = handler.obtainMessage(MSG_COUNT_EXPIRED_TIME, null);
        handler.sendMessage(msg);
    }

    /**
     * 
     * one time login number 를 로딩하는  Async Task
     * 
     */
    public class LoadingOneTimeLoginNumberTask extends AsyncTask<Object, Object, Object>
    {
        /**
         * Set in onCancelled; onPostExecute checks it and returns without showing any dialog or
         * number.
         */
        private boolean cancelled = false;

        private String loadLoginNumber()
        {
            try
            {
                // The result travels through the shared loginNumber field, not the return value,
                // which is always null.
                if (loginNumber == null || !loginNumber.isValid())
                {
                    loginNumber = numberManager.getOtnNumber(mContext, NidCookieManager.getInstance().getAllNidCookie(),
                            NLoginManager.getNaverFullId(), NLoginManager.getEffectiveId());
                }
            }
            catch (Exception e)
            {
                // Any failure leaves the number null, which onPostExecute treats like a FAIL
                // response.
                loginNumber = null;
            }

            return null;
        }

        @Override
        public Object doInBackground(Object... params) {
            return loadLoginNumber();
        }

        @Override
        public void onCancelled() {
            super.onCancelled();

            // Dismisses the progress dialog that onPreExecute opened.
            hideProgressDlg();
            cancelled = true;
        }

        @Override
        public void onPostExecute(Object result) {
            android.content.DialogInterface.OnClickListener confirmOnClickListener = new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    sendUpdateMessage();
                }
            };

            android.content.DialogInterface.OnClickListener cancelOnClickListener = new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            };

            // The loading flag and the dialog are cleared first so that every outcome below,
            // including the early return, leaves them reset.
            isLoading = false;
            hideProgressDlg();

            if (cancelled)
            {
                return;
            }

            // Null or FAIL shows a two-button dialog: confirm retries through sendUpdateMessage,
            // cancel closes the screen.
            if (loginNumber == null || loginNumber.getStat() == OneTimeLoginNumberManager.OneTimeNumberResponseStat.FAIL)
            {
                showConfirmDlgNoTitle2Btn(mContext, R.string.nloginglobal_otn_fail_dialog_msg, confirmOnClickListener,
                        cancelOnClickListener);
            }
            else if (loginNumber.getStat() == OneTimeLoginNumberManager.OneTimeNumberResponseStat.ERROR
                    || loginNumber.getStat() == OneTimeLoginNumberManager.OneTimeNumberResponseStat.TIMESTAMP_EXPIRE)
            {
                // ERROR and TIMESTAMP_EXPIRE append the server description to the message, using
                // an empty string when it is null, and offer the same retry or close choice.
                String desc = loginNumber.getDesc();
                if (desc == null)
                {
                    desc = "";
                }

                String errorMsg = mContext.getString(R.string.nloginglobal_otn_fail_dialog_msg_error) + " " + desc;
                showConfirmDlg(mContext, null, errorMsg, R.string.nloginglobal_otn_fail_dialog_confirm_str,
                        confirmOnClickListener,
                        R.string.nloginglobal_otn_fail_dialog_cancel_str, cancelOnClickListener);
            }
            else if (loginNumber.getStat() == OneTimeLoginNumberManager.OneTimeNumberResponseStat.SUCCESS)
            {
                // The first countdown tick runs 50 ms later on the same thread, so the number is
                // on screen before the first tick.
                sendCountdownMessage();
                showLoginNumber(loginNumber);
            }
            else if (loginNumber.getStat() == OneTimeLoginNumberManager.OneTimeNumberResponseStat.WRONG_AUTH)
            {
                showErrorMsg(LoginErrorCode.OTNVIEW_WRONG_AUTH);
            }
            else if (loginNumber.getStat() == OneTimeLoginNumberManager.OneTimeNumberResponseStat.NEEDLOGIN)
            {
                // NEEDLOGIN stops the countdown and asks the user to sign in or close; any status
                // not listed here leaves the screen unchanged.
                stopCountdown();
                showConfirmDlgNoTitle2Btn(mContext, R.string.nloginglobal_signin_need_login,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                NLoginManager.startLoginActivity((Activity)mContext);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
            }
        }

        @Override
        public void onPreExecute() {
            isLoading = true;
            // Cancelling the progress dialog stops the countdown and cancels this task through
            // stopCountdown.
            showProgressDlg(mContext, R.string.nloginglobal_otn_progress_dialog_msg, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    stopCountdown();
                }
            });
        }
    }
}
