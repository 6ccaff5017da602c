/*
 * Runs a sign-in screen where the user types an ID and password, picks a stored ID from a list, or
 * comes back from an external identity-provider screen. onCreate sets the layout and then initData
 * reads intent extras into fields (preset ID, token-update, auth-only and user-status flags) and
 * wires the password keyboard action and the list's two handlers. Typed logins go doLogin →
 * tryLogin → onClickForLogin → inherited tryDoNormalLogin, while provider results go
 * onActivityResult → handleSnsResult → handleSnsLoginIntent → inherited trySnsLogin, both with
 * mNaverLoginConnectionCallBack. Outcomes come back in
 * onLoginEventDefaultHandlerForSignInActivity, which updates presetId, sets the result, finishes
 * or refreshes the list through updateView.
 */
package com.nhn.android.login.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.naver.login.core.account.NidAccountManager;
import com.naver.login.idp.IDPType;
import com.naver.login.idp.NidIDPConfigurator;
import com.naver.login.idp.NidIDPContainer;
import com.naver.login.idp.NidIDPDefine;
import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.NLoginGlobalStatus;
import com.nhn.android.login.NLoginManager;
import com.nhn.android.login.R;
import com.nhn.android.login.data.LoginErrorCode;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.account.NaverAccount;
import com.nhn.android.login.ui.handler.NLoginGlobalUIHandler;
import com.nhn.android.login.ui.handler.NLoginTabletListViewClickHandler;
import com.nhn.android.login.ui.view.NLoginTabletSimpleIdListView;
import com.nhn.android.login.ui.view.NLoginTabletTitleView;

import java.net.URLEncoder;

public class NLoginGlobalNormalSignInActivity extends NLoginGlobalDefaultSignInActivity implements View.OnClickListener {
    private final static String logTag = NLoginGlobalNormalSignInActivity.class.getSimpleName();

    /**
     * Set on the first onResume and carried across recreation by
     * onSaveInstanceState/onRestoreInstanceState, so the cookie check and ID prefill in onResume
     * happen once per screen, not on every resume or after a rotation.
     */
    private boolean isLoginActivityStarted = false;

    /**
     * Read from the CHECK_USERSTATUS extra; when true the first onResume calls
     * checkExistLoginCookieOnActivityStarted.
     */
    private boolean checkUserStatus = false;
    private boolean isTokenUpdate;
    /**
     * Forwarded as the hasToken argument of onClickForLogin.
     */
    private boolean isAuthOnly;
    /**
     * Starts as the ID extra, is replaced by login events with the log text or the effective ID,
     * and feeds both the ID field prefill and the simple ID list.
     */
    private String presetId;

    private LinearLayout otherIdLoginLayout;
    private NLoginTabletSimpleIdListView simpleIdListView;

    public LinearLayout mLayoutSimpleIdDesc;

    public TextView mTvSimpleIdDesc;

    public NLoginTabletTitleView mLoginTitle;

    /**
     * Intent extra keys that initData reads; a caller starting this screen must put its extras
     * under these keys.
     */
    public class NormalSignInIntentData {
        public static final String ID = "id";
        public static final String IS_ID_FIELD_ENABLE = "is_id_field_enable";
        public static final String ERROR_MSG_TITLE = "error_msg_title";
        public static final String ERROR_MSG_TEXT = "error_msg_text";
        public static final String IS_TOKEN_UPDATE = "is_token_update";
        public static final String IS_AUTH_ONLY = "is_auth_only";
        public static final String CHECK_USERSTATUS = "check_userstatus";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay before setContentView; the platform rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.nloginresource_activity_simple_id_add);
        mContext = this;
        // Overwritten in initData by the IS_ID_FIELD_ENABLE extra, which defaults to true when
        // absent.
        mIDFieldChangable = false;
        
        final NidIDPContainer container = (NidIDPContainer) findViewById(R.id.nid_idp_container);
        // INVISIBLE rather than GONE keeps the provider area's space in the layout when it is
        // hidden.
        container.setVisibility(NidIDPConfigurator.isShowing() ? View.VISIBLE : View.INVISIBLE);
        
        super.initView(this);

        otherIdLoginLayout = (LinearLayout) findViewById(R.id.nloginglobal_simple_signin_other_id_login);

        mLoginTitle = (NLoginTabletTitleView) findViewById(R.id.nloginresource_title_view);
        mLoginTitle.showBackButton(LoginDefine.SHOW_BACK_BUTTON);

        mLayoutSimpleIdDesc =  (LinearLayout) findViewById(R.id.naveroauthlogin_layout_login_desc);
        mTvSimpleIdDesc = (TextView) findViewById(R.id.naveroauthlogin_textview_login_desc);

        // Must come after otherIdLoginLayout is found, because initData calls setVisibility on it.
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        mIDFieldChangable = getIntent().getBooleanExtra(NormalSignInIntentData.IS_ID_FIELD_ENABLE, true);
        presetId = getIntent().getStringExtra(NormalSignInIntentData.ID);

        final String title = getIntent().getStringExtra(NormalSignInIntentData.ERROR_MSG_TITLE);
        final String body = getIntent().getStringExtra(NormalSignInIntentData.ERROR_MSG_TEXT);
        isTokenUpdate = getIntent().getBooleanExtra(NormalSignInIntentData.IS_TOKEN_UPDATE, false);
        isAuthOnly = getIntent().getBooleanExtra(NormalSignInIntentData.IS_AUTH_ONLY, false);
        checkUserStatus = getIntent().getBooleanExtra(NormalSignInIntentData.CHECK_USERSTATUS, false);

        // The other-ID login option shows only in token-update mode.
        if (isTokenUpdate) {
            otherIdLoginLayout.setVisibility(View.VISIBLE);
        } else {
            otherIdLoginLayout.setVisibility(View.GONE);
        }

        mEditViewPw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Editor action code 6 from the password field submits the form; returning true
                // consumes the event so the keyboard's default handling does not also run.
                if (actionId == 6) {
                    doLogin();
                    return true;
                }
                return false;
            }
        });

        // The error appears only when a body is given; the title may be null.
        if (body != null)
            showErrorMsg(title, body);

        simpleIdListView = (NLoginTabletSimpleIdListView) (findViewById(R.id.nloginresource_simpleid_listview));
        // At this point presetId is still the value from the intent, not from any login event.
        simpleIdListView.setConfig(this, getResources().getString(R.string.nid_simple_id_description), presetId, false, true);
        // The first handler adds the tapped ID as a shared account, the second only refreshes the
        // list.
        simpleIdListView.setListViewClickHandler(new NLoginTabletListViewClickHandler() {
            @Override
            public void run(final String id) {
                onClickForLoginListView(id);
            }
        }, new NLoginTabletListViewClickHandler() {
            @Override
            public void run(final String id) {
                // refresh
                updateView();
            }
        });
    }

    
    @Override
    public void onLoginEventDefaultHandlerForSignInActivity(final boolean critical, final LoginType loginType, final String log, final LoginResult loginResult) {
        super.onLoginEventDefaultHandlerForSignInActivity(critical, loginType, log, loginResult);
        
        String effectiveId = null;
        // If loginResult or its account info is null the exception is swallowed and effectiveId
        // stays null.
        try {
            effectiveId = loginResult.mAccountInfo.mEffectiveId;
        } catch (Exception e1) {
        }

        // A non-empty log wins: log "abc" with effective ID "xyz" gives "abc", an empty log gives
        // "xyz", and both empty leave presetId unchanged.
        if (!TextUtils.isEmpty(log)) {
            presetId = log;
        } else if(!TextUtils.isEmpty(effectiveId)) {
            presetId = effectiveId;
        }

        final boolean loginSuccess = loginResult.isLoginSuccess();
        if (loginSuccess) {
            setResult(Activity.RESULT_OK);
            
            // GET_TOKEN_NOCOOKIE always finishes directly; other types hand off to the global
            // success handler only when it exists and reports ready, otherwise they finish.
            if (LoginType.GET_TOKEN_NOCOOKIE.equals(loginType)) {
                onLoginEventDone(true, log);
            } else {
                final NLoginGlobalUIHandler loginSuccessHandler = NLoginGlobalStatus.loginSuccessHandler;
                if (loginSuccessHandler == null || loginSuccessHandler.getReadyStatus() == false) {
                    onLoginEventDone(true, log);
                } else {
                    // On this path the activity is not finished here; the handler decides what
                    // follows.
                    NLoginGlobalStatus.loginSuccessHandler.run(mContext);
                }
            }
        } else {
            // On failure only TOKEN and SNS_LOGIN put presetId back into the ID field.
            if (LoginType.TOKEN.equals(loginType) || LoginType.SNS_LOGIN.equals(loginType) ) {
                if (!TextUtils.isEmpty(presetId)) {
                    this.mEditViewId.setText(presetId);
                }
            }
        }

        // refresh
        updateView();
    }

    /**
     * Ignores both arguments and closes the screen; the result code was already set by the caller.
     */
    public void onLoginEventDone(boolean bSuccess, String entryTxt) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        boolean processed = false;
        
        // For request 2, result 710 or 711 reruns provider login from values stored in the context
        // helper, 711 with fromTokenPassword set; any other result falls through to super.
        if (requestCode == 2) {
            if (resultCode == 710) {
                processed = true;
                
                handleSnsLoginIntent(false, false, null);
            } else if (resultCode == 711) {
                processed = true;
                
                handleSnsLoginIntent(false, true, null);
            }

            if (processed)
                return;
        } else if (requestCode == 600) {
            final boolean result = handleSnsResult(resultCode, data);
            if (result) {
                return;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    
    /**
     * With fromIntent true the values come from data and type, private info and access token are
     * saved to the context helper; with fromIntent false they are read back from it, data is not
     * used and may be null, and the token secret becomes empty because it is never saved.
     */
    private void handleSnsLoginIntent(final boolean fromIntent, final boolean fromTokenPassword, final Intent data) {
        String privateInfo = "";
        String accessToken;
        String tokenSecret;
        IDPType idpType = null;
        
        if (fromIntent) {
            idpType = IDPType.fromValue(data.getStringExtra(NidIDPDefine.EXTRA_IDP_TYPE));
            accessToken = data.getStringExtra(NidIDPDefine.EXTRA_ACCESS_TOKEN);
            tokenSecret = data.getStringExtra(NidIDPDefine.EXTRA_TOKEN_SECRET);
            try {
                // If encoding throws, for example on a missing extra, privateInfo stays empty, a
                // toast shows and the login still proceeds.
                privateInfo = URLEncoder.encode(data.getStringExtra(NidIDPDefine.EXTRA_PRIVATE_INFO), "UTF-8");
            } catch (Exception e) {
                e.getMessage();
                Toast.makeText(mContext, "SNS encoding error, msg:" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            
            NLoginGlobalStatus.getContextHelper().setIdpType(idpType);
            NLoginGlobalStatus.getContextHelper().setPrivateInfo(privateInfo);
            NLoginGlobalStatus.getContextHelper().setAccessToken(accessToken);
            
        } else {
            idpType = NLoginGlobalStatus.getContextHelper().getIdpType();
            privateInfo = NLoginGlobalStatus.getContextHelper().getPrivateInfo();
            accessToken = NLoginGlobalStatus.getContextHelper().getAccessToken();
            tokenSecret = "";
        }
        
        // Both branches meet here, so the login call always gets the values chosen above.
        trySnsLogin(idpType, accessToken, privateInfo, tokenSecret, fromTokenPassword, mNaverLoginConnectionCallBack);
    }

    //반환 true면 핸들러 내부에서 처리함을 의미한다.
    private boolean handleSnsResult(int resultCode, Intent data) {
        // Holds the single toast to show; every branch except the two early returns assigns it, so
        // the show call at the end always has one.
        Toast tt = null;

        // OK with data continues into login; OK without data only shows the no-data toast.
        if (Activity.RESULT_OK == resultCode){
            if (data != null){
                handleSnsLoginIntent(true, false, data);
                return true;
            } else {
                tt = Toast.makeText(mContext, R.string.nid_idp_no_data, Toast.LENGTH_SHORT);
            }
        }
        else if (700 == resultCode){
            String message = null;

            // Prefers the provider's error message and falls back to a generic text when the extra
            // is missing or empty.
            if (data != null) {
                message = data.getStringExtra(NidIDPDefine.EXTRA_ERROR_MESSAGE);

                if (!TextUtils.isEmpty(message)) {
                    tt = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
                } else {
                    tt = Toast.makeText(mContext, "SNS error", Toast.LENGTH_SHORT);
                }
            } else {
                tt = Toast.makeText(mContext, "SNS error", Toast.LENGTH_SHORT);
            }

        } else if (Activity.RESULT_CANCELED == resultCode) {
            tt = Toast.makeText(mContext, R.string.nloginresource_string_snslogin_cancel, Toast.LENGTH_SHORT);
        } else if (701 == resultCode){
            // Result 701 ends quietly with no toast.
            return true;
        } else {
            // Any unlisted result code shows the no-result toast.
            tt = Toast.makeText(mContext, R.string.nloginresource_string_snslogin_noresult, Toast.LENGTH_SHORT);
        }

        tt.show();
        return true;
    }

    /**
     * Calls callback.onCompleted right after handleSnsResult returns, whatever it did; callback
     * must not be null.
     */
    public void processIDPLoginXIDOnly(int resultCode, Intent data, final CompleteCallback callback) {
        handleSnsResult(resultCode, data);
        callback.onCompleted();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the once-only flag so a recreated screen does not redo the first-resume steps.
        if (savedInstanceState != null) {
            isLoginActivityStarted = savedInstanceState.getBoolean("IsLoginActivityStarted");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the ID list on every resume, unlike the once-only block below.
        updateView();
        if (!isLoginActivityStarted) {
            isLoginActivityStarted = true;

            if (checkUserStatus) {
                checkExistLoginCookieOnActivityStarted((Activity) mContext);
            }

            // Prefills and enables the ID field only when a preset ID exists, and only on the
            // first resume.
            if (presetId != null && presetId.length() > 0) {
                mEditViewId.setText(presetId);
                mEditViewId.setEnabledGlobalEditView(true);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onRestoreInstanceState.
        outState.putBoolean("IsLoginActivityStarted", isLoginActivityStarted);
    }

    @Override
    public void onClick(View v) {
        // Only the login button is handled; clicks from other views sent here are ignored.
        if (v == mBtnLogin) {
            doLogin();
        } 
    }

    public void doLogin() {
        // The ID is normalized before the emptiness check while the password is taken as typed.
        final String id = NaverAccount.normalizeId(mEditViewId.getText().toString());
        final String pw = mEditViewPw.getText().toString();

        // The ID is checked before the password, so at most one input error shows per attempt.
        if (id.length() == 0) {
            showErrorNoIdMsg(LoginErrorCode.NORMAL_SIGNIN_INPUT_USERNAME);
            return;
        }

        if (pw.length() == 0) {
            showErrorMsg(LoginErrorCode.NORMAL_SIGNIN_INPUT_PASSWORD);
            return;
        }

        removeErrorMsg();

        // 간편로그인 계정을 더 추가할 수 없으면 안내 팝업
        if (!NidAccountManager.isAbleAddingSimpleLoginAccount(mContext, id)) {
            // Stops the attempt before the password field is cleared, so the typed password stays.
            showCannotAddSimpleIdPopup(true);
            return;
        }

        removeErrorMsg();
        // id and pw are already captured in finals, so clearing the field does not affect the
        // dialog callback below.
        if (mEditViewPw != null) {
            mEditViewPw.setText("");
        }

        // An auth-enabled ID or any authenticator on internal memory logs in at once; otherwise
        // login waits for the dialog's button.
        if (NaverAccount.isAuthEnabledId(id)) {
            tryLogin(id, pw);
            return;
        }

        if (NidAccountManager.isAnyAuthenticatorOnInternalMem(mContext)) {
            tryLogin(id, pw);
            return;
        } else {
            showMoveAppDialog(mContext.getPackageName(), id, pw, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    tryLogin(id, pw);
                }
            });
            return;
        }
    }

    private void tryLogin(final String id, final String pw) {
        // While another login runs the attempt is dropped; the notice appears only when
        // LoginDefine.DEBUG is set.
        if (NLoginManager.isBusy()) {
            if (LoginDefine.DEBUG) {
                Toast.makeText(this, "이미 로그인 진행 중 (개발버젼만나오는메시지)", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        if (mEditViewPw != null) {
            mEditViewPw.setText("");
        }
        // isAuthOnly is passed in as the hasToken argument.
        onClickForLogin(id, pw, isAuthOnly);
    }

    public void onClickForLogin(String id, String pw, boolean hasToken) {
        // The result arrives through mNaverLoginConnectionCallBack, which ends in the login event
        // handler above.
        tryDoNormalLogin(id, pw, "", "", true, true, hasToken, this.mNaverLoginConnectionCallBack);
    }

    public void onClickForLoginListView(String id) {

        // Called from the list's item handler with the tapped ID.
        this.tryAddSharedAccount(id, true, this.mNaverLoginConnectionCallBack);
    }

    public void updateView() {
        // simpleIdListView is assigned in initData, so this needs onCreate to have run; it is
        // called on resume, from the list refresh handler and after each login event.
        simpleIdListView.onResume(presetId);
    }
    
    /**
     * Lets processIDPLoginXIDOnly signal its caller once result handling returns.
     */
    public static interface CompleteCallback {
        public void onCompleted();
    }
}
