/*
 * Offers one-tap sign-in with accounts already stored on the device, plus a button to sign in with
 * a new ID. Each onResume refreshes the views, and when no stored account remains the refresh
 * sends the user to the normal sign-in screen. On the first resume of an instance, a login-cookie
 * check runs when the launch intent asks for it. A successful login sets RESULT_OK and runs the
 * global success handler or finishes, and returning from another activity with zero stored
 * accounts also finishes.
 */
package com.nhn.android.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.naver.login.core.account.NidAccountManager;
import com.naver.login.core.nclicks.NidNClicks;
import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.NLoginGlobalStatus;
import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.R;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.api.LoginType;
import com.nhn.android.login.ui.handler.NLoginGlobalUIHandler;
import com.nhn.android.login.ui.handler.NLoginTabletListViewClickHandler;
import com.nhn.android.login.ui.view.NLoginTabletSimpleIdAddButtonView;
import com.nhn.android.login.ui.view.NLoginTabletSimpleIdDescriptionView;
import com.nhn.android.login.ui.view.NLoginTabletSimpleIdListView;
import com.nhn.android.login.ui.view.NLoginTabletTitleView;

import java.util.ArrayList;

public class NLoginGlobalSimpleSignInActivity extends NLoginGlobalDefaultActivity {

    /**
     * Kept across recreation so the first-resume work in onResume runs only once per screen
     * instance.
     */
    private boolean isLoginActivityStarted = false;
    /**
     * Read from the "check_userstatus" extra; it decides whether the first resume runs the
     * login-cookie check.
     */
    private boolean checkUserStatus = false;

    private NLoginTabletSimpleIdListView simpleIdListView;
    private NLoginTabletSimpleIdAddButtonView addButtonView;
    private NLoginTabletSimpleIdDescriptionView descriptionView;
    private NLoginTabletTitleView titleView;
    /**
     * Time in milliseconds of the last accepted add-button click, used to ignore rapid repeat
     * taps.
     */
    private long lastAddClickTime = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.nloginresource_activity_simple_signin);

        NLoginGlobalUIHandler startedHandler = NLoginGlobalStatus.activityStartedHandler;
        if (startedHandler != null && startedHandler.getReadyStatus())
            NLoginGlobalStatus.activityStartedHandler.run(mContext);

        initView();
        initData();
    }

    public void initData() {
        final Intent intent = getIntent();
        checkUserStatus = intent.getBooleanExtra("check_userstatus", false);
    }

    public void initView() {
        simpleIdListView = (NLoginTabletSimpleIdListView) findViewById(R.id.nloginresource_simpleid_listview);
        // No current ID is marked, and both flags are false.
        simpleIdListView.setConfig(NLoginGlobalSimpleSignInActivity.this, getResources().getString(R.string.nid_simple_id_description), null, false, false);
        simpleIdListView.setListViewClickHandler(new NLoginTabletListViewClickHandler() {
            @Override
            public void run(String accountId) {
                onClickForLogin(accountId);
            }
        }, new NLoginTabletListViewClickHandler() {
            @Override
            public void run(String accountId) {
                refreshFromListener(NLoginGlobalSimpleSignInActivity.this);
            }
        });

        addButtonView = (NLoginTabletSimpleIdAddButtonView) findViewById(R.id.nloginresource_simpleid_add_btn);
        addButtonView.setOnAddBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                NidNClicks.getInstance().send("ssi.newaccount");
                // A click counts only if more than 1500 ms have passed since the last accepted
                // one. Example: accepted at 10000, a tap at 11000 is ignored (11000 > 11500 is
                // false), and a tap at 11600 goes through. The event is sent even for ignored
                // taps.
                if (System.currentTimeMillis() > (lastAddClickTime + 1500)) {
                    if (NidAccountManager.isAbleAddingSimpleLoginAccount(mContext)) {
                        onClickForOtherIdLogin();
                    } else {
                        showCannotAddSimpleIdPopup(false);
                    }
                    lastAddClickTime = System.currentTimeMillis();
                }
            }
        });

        descriptionView = (NLoginTabletSimpleIdDescriptionView) findViewById(R.id.nloginresource_simpleid_description_view);

        titleView = (NLoginTabletTitleView) findViewById(R.id.nloginresource_title_view);
        titleView.showBackButton(LoginDefine.SHOW_BACK_BUTTON);
    }

    public static void refreshFromListener(final NLoginGlobalSimpleSignInActivity activity) {
        activity.refreshViews();
    }

    /**
     * An exception while reading the account list leaves it null, which is handled the same as an
     * empty list.
     */
    private void refreshViews() {
        ArrayList<String> accountList = null;
        try {
            accountList = NidAccountManager.getAccountList();
        } catch (Exception e) {
        }
        // no stored account left: go to the normal sign-in screen
        if (accountList == null || accountList.size() <= 0) {
            // The views below are still refreshed after the normal sign-in screen is started.
            NLoginGlobalUIManager.startNormalSignInActivity(mContext, true, null, null, null, false, false);
        }

        simpleIdListView.onResume(null);
        addButtonView.onResume();
        descriptionView.onResume();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("IsLoginActivityStarted", isLoginActivityStarted);
    }

    @Override
    public void onRestoreInstanceState(final Bundle state) {
        super.onRestoreInstanceState(state);
        if (state != null) {
            isLoginActivityStarted = state.getBoolean("IsLoginActivityStarted");
        }
    }

    @Override
    public void onResume() {
        // The views are refreshed before super.onResume, so the redirect for an empty account list
        // comes first.
        refreshViews();

        super.onResume();
        // By this point the saved flag has been restored, so recreation after rotation does not
        // repeat the cookie check.
        if (!isLoginActivityStarted) {
            isLoginActivityStarted = true;
            if (checkUserStatus) {
                checkExistLoginCookieOnActivityStarted((Activity) mContext);
            }
        }
    }

    @Override
    public void onLoginEventDefaultHandlerForSignInActivity(final boolean isRemoteLoginProcess, final LoginType loginType, final String newLoginId, final LoginResult result) {
        super.onLoginEventDefaultHandlerForSignInActivity(isRemoteLoginProcess, loginType, newLoginId, result);

        if (result.isLoginSuccess()) {
            setResult(Activity.RESULT_OK);
            NLoginGlobalUIHandler successHandler = NLoginGlobalStatus.loginSuccessHandler;
            if (successHandler != null && successHandler.getReadyStatus()) {
                NLoginGlobalStatus.loginSuccessHandler.run(mContext);
                return;
            }
            finish();
        }

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        int accountCount = 0;
        try {
            accountCount = NidAccountManager.getAccountCount();
            if (accountCount <= 0) {
                finish();
            }
        } catch (SecurityException se) {
            finish();
        }
    }

    public void onClickForLogin(final String accountId) {
        // Tapping a stored account signs in with it right away, with no confirmation dialog.
        tryAddSharedAccount(accountId, true, mNaverLoginConnectionCallBack);
    }

    public void onClickForOtherIdLogin() {
        NLoginGlobalUIManager.startNormalSignInActivity(mContext, true, null, null, null, false, false);
    }
}
