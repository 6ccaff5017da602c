package com.nhn.android.login.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;

import com.naver.login.core.account.NidAccountManager;
import com.naver.login.core.nclicks.NidNClicks;
import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.NLoginGlobalStatus;
import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.NLoginManager;
import com.nhn.android.login.R;
import com.nhn.android.login.callback.LogoutEventCallBack;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.api.LoginType;
import com.nhn.android.login.ui.handler.NLoginGlobalUIHandler;
import com.nhn.android.login.ui.handler.NLoginTabletListViewClickHandler;
import com.nhn.android.login.ui.view.NLoginGlobalCopyrightView;
import com.nhn.android.login.ui.view.NLoginTabletSimpleIdAddButtonView;
import com.nhn.android.login.ui.view.NLoginTabletSimpleIdDescriptionView;
import com.nhn.android.login.ui.view.NLoginTabletSimpleIdListView;

public class NLoginGlobalSignInInfoActivity extends NLoginGlobalDefaultActivity implements View.OnClickListener {

    private static final String className = NLoginGlobalSignInInfoActivity.class.getSimpleName();

    /**
     * Set from the intent extra only when the screen is created while logged out, and cleared the
     * first time updateContents launches the login screen, so that screen is opened at most once.
     */
    private boolean runLoginActivity = false;

    private ScrollView scrollView;
    private Button mSignOutButton;
    private Button mOTNButton;

    private NLoginTabletSimpleIdListView simpleIdListView;
    private NLoginTabletSimpleIdListView myInfoListView;
    private NLoginTabletSimpleIdAddButtonView mAddButtonView;
    private NLoginTabletSimpleIdDescriptionView mSimpleIdDescView;
    private NLoginGlobalCopyrightView copyrightView;

    /**
     * Holds the intent extra key that initData reads into runLoginActivity.
     */
    public class SignInInfoIntentData {
        public static final String RUN_LOGIN_ACTIVITY = "run_login_activity";
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.nloginresource_activity_signin_info);

        // Both steps have to finish here, because onResume calls updateContents, which uses every
        // view field that initView assigns.
        initData();
        initView();

        // The globally registered handler runs only when it is set and reports itself ready.
        NLoginGlobalUIHandler startedHandler = NLoginGlobalStatus.activityStartedHandler;
        if (startedHandler != null && startedHandler.getReadyStatus())
            NLoginGlobalStatus.activityStartedHandler.run(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up login or logout changes made on other screens, and
        // it may finish this activity if no one is logged in.
        updateContents(false);
    }

    /**
     * Shows a progress dialog while logout runs, then hides it and finishes the activity whether
     * or not logout succeeded.
     */
    private LogoutEventCallBack logoutCallBack = new LogoutEventCallBack() {

        @Override
        public void onLogoutStart() {

            if (LoginDefine.DEBUG) {
                String classNm = getClassName2();
            }
            showProgressDlg(mContext, R.string.nloginglobal_signin_logging_out, null);
        }

        @Override
        public void onLogoutResult(boolean success) {
            hideProgressDlg();
            finish();
        }
    };

    /**
     * Called from the list click handlers, and always passes false for inLoginResult whatever
     * onResume holds.
     */
    public static void refreshSignInInfo(final NLoginGlobalSignInInfoActivity activity, boolean onResume) {
        activity.updateContents(false);
    }

    /**
     * Buttons and views are refreshed before the login check, so they already show the logged-out
     * state before the activity finishes. inLoginResult reaches only myInfoListView. Example:
     * launched logged out with run_login_activity true, the first resume opens login and clears
     * the flag; if the user comes back still logged out, the next resume finishes the screen.
     */
    private void updateContents(boolean inLoginResult) {
        updateButtonVisibility();
        // The simple-ID list is given the current effective ID on every refresh, not only at
        // setup.
        simpleIdListView.onResume(NLoginManager.getEffectiveId());
        myInfoListView.onResume(null, inLoginResult);
        mAddButtonView.onResume();
        mSimpleIdDescView.onResume();

        if (!NLoginManager.isLoggedIn()) {
            if (runLoginActivity) {
                // Request code 100 identifies this launch when the result comes back.
                NLoginManager.startLoginActivityFullSpec(this, 100, -1, true, true, true, false);
                runLoginActivity = false;
            } else {
                finish();
            }
            return;
        }

    }

    /**
     * OTN is hidden for group IDs even while logged in; when logged out, both buttons are hidden.
     */
    private void updateButtonVisibility() {
        if (NLoginManager.isLoggedIn()) {
            if (NLoginManager.isGroupId()) {
                mOTNButton.setVisibility(View.GONE);
            } else {
                mOTNButton.setVisibility(View.VISIBLE);
            }
            mSignOutButton.setVisibility(View.VISIBLE);

        } else {
            mOTNButton.setVisibility(View.GONE);
            mSignOutButton.setVisibility(View.GONE);
        }
    }

    public void initData() {
        mPassActivityResultCode = false;
        // If the user is already logged in at creation, the flag stays false, so a later logout
        // closes the screen instead of opening login.
        if (!NLoginManager.isLoggedIn()) {
            final Intent intent = getIntent();
            runLoginActivity = intent.getBooleanExtra(SignInInfoIntentData.RUN_LOGIN_ACTIVITY, false);
        }
    }

    public void initView() {
        scrollView = (ScrollView) findViewById(R.id.nloginresource_signininfo_scrollview);

        mSignOutButton = (Button) findViewById(R.id.nloginglobal_signin_info_btn_signout);
        // A null transformation method drops the button's default text transformation, such as
        // all-caps, so the label shows as written.
        mSignOutButton.setTransformationMethod(null);
        mSignOutButton.setOnClickListener(this);

        mOTNButton = (Button) findViewById(R.id.nloginglobal_signin_info_btn_otn);
        mOTNButton.setTransformationMethod(null);
        mOTNButton.setOnClickListener(this);

        myInfoListView = (NLoginTabletSimpleIdListView) findViewById(R.id.nloginresource_simpleid_listview_for_myinfo);
        myInfoListView.setConfigForMyInfo(NLoginGlobalSignInInfoActivity.this, null);
        // Only the second handler is set here; it redraws the whole screen after the list reports
        // a change.
        myInfoListView.setListViewClickHandler(null, new NLoginTabletListViewClickHandler() {
            @Override
            public void run(String accountId) {
                refreshSignInInfo(NLoginGlobalSignInInfoActivity.this, false);
            }
        });

        simpleIdListView = (NLoginTabletSimpleIdListView) findViewById(R.id.nloginresource_simpleid_listview);
        // The first handler asks for confirmation before switching to the tapped account; the
        // second redraws the screen.
        simpleIdListView.setConfig(NLoginGlobalSignInInfoActivity.this, getResources().getString(R.string.nid_simple_id_description), NLoginManager.getEffectiveId(), true, true);
        simpleIdListView.setListViewClickHandler(new NLoginTabletListViewClickHandler() {
            @Override
            public void run(String accountId) {
                onClickForLogin(accountId);
            }
        }, new NLoginTabletListViewClickHandler() {
            @Override
            public void run(String accountId) {
                refreshSignInInfo(NLoginGlobalSignInInfoActivity.this, false);
            }
        });

        mAddButtonView = (NLoginTabletSimpleIdAddButtonView) findViewById(R.id.nloginresource_simpleid_add_btn);
        mAddButtonView.setOnAddBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                NidNClicks.getInstance().send("sso.newaccount");
                // When no more simple-login accounts can be added, a popup is shown instead of
                // opening the sign-in screen.
                if (NidAccountManager.isAbleAddingSimpleLoginAccount(mContext)) {
                    onClickForOtherIdLogin();
                } else {
                    showCannotAddSimpleIdPopup(false);
                }
            }
        });

        copyrightView = (NLoginGlobalCopyrightView) findViewById(R.id.nloginresource_footer_copyright_view);
        copyrightView.showAccountInfo(true);

        mSimpleIdDescView = (NLoginTabletSimpleIdDescriptionView) findViewById(R.id.nloginresource_simpleid_description_view);
    }

    @Override
    public void onLoginEventDefaultHandlerForSignInActivity(final boolean isRemoteLoginProcess, final LoginType loginType, final String newLoginId, final LoginResult result) {
        super.onLoginEventDefaultHandlerForSignInActivity(isRemoteLoginProcess, loginType, newLoginId, result);
        updateContents(true);

        if (result != null && result.isLoginSuccess()) {
            NLoginGlobalUIHandler successHandler = NLoginGlobalStatus.loginSuccessHandler;
            if (successHandler != null && successHandler.getReadyStatus())
                NLoginGlobalStatus.loginSuccessHandler.run(mContext);
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    private static String getClassName2() {
        return className;
    }

    @Override
    public void onClick(final View view) {
        // Views are matched by identity; clicks from any other view are ignored.
        if (mSignOutButton == view) {
            NidNClicks.getInstance().send("sso.signout");
            onClickForLogout(mContext);
            return;
        }
        if (mOTNButton == view) {
            NidNClicks.getInstance().send("sso.otncheck");
            NLoginGlobalUIManager.startOtnViewActivity(this);
            return;
        }
    }

    public void onClickForLogin(final String accountId) {
        // Only the positive button acts: it switches to the account through tryAddSharedAccount,
        // which uses the base class connection callback.
        showConfirmDlgNoTitle2Btn(mContext, R.string.nloginglobal_simple_change_id_str_desc,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        tryAddSharedAccount(accountId, true, mNaverLoginConnectionCallBack);
                    }
                },
                null);
    }

    public void onClickForLogout(final Context context) {
        // Progress display and closing the screen are left to logoutCallBack.
        NLoginManager.nonBlockingLogout(context, true, logoutCallBack);
    }

    public void onClickForOtherIdLogin() {
        NLoginGlobalUIManager.startNormalSignInActivity(mContext, true, null, null, null, false, false);
    }

}
