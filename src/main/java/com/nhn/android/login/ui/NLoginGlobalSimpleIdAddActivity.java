/*
 * Lets the user add another ID by typing an ID and password on a sign-in form built by the base
 * class. This class adds a Done-key handler on the password field and shows or hides the
 * description depending on a stored app setting. A flag that survives recreation makes initData
 * focus the ID field only once. When a login succeeds, it sets RESULT_OK and then either hands
 * control to the global success handler or finishes.
 */
package com.nhn.android.login.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.naver.login.core.util.AppUtil;
import com.nhn.android.login.NLoginGlobalStatus;
import com.nhn.android.login.R;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.api.LoginType;
import com.nhn.android.login.ui.handler.NLoginGlobalUIHandler;

public class NLoginGlobalSimpleIdAddActivity extends NLoginGlobalDefaultSignInActivity implements View.OnClickListener {

    private boolean isLoginActivityStarted = false;

    public TextView mTvSimpleIdDesc;
    private LinearLayout mLayoutSimpleIdDesc;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.nloginresource_activity_simple_id_add);

        // mContext must be set before initView, which reads it to decide whether the description
        // is shown.
        mContext = this;
        mIDFieldChangable = false;

        // initView runs first because initData puts focus on the ID edit view.
        initView(this);
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        // The flag makes the ID field take focus only the first time; the flag is also written to
        // the saved state.
        if (!isLoginActivityStarted) {
            isLoginActivityStarted = true;
            mEditViewId.setFocus(true);
        }
    }

    @Override
    public void initView(final View.OnClickListener listener) {
        super.initView(listener);

        // The keyboard's Done action submits just like the login button; returning true consumes
        // it, and other actions get default handling.
        mEditViewPw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    doAddId();
                    return true;
                }
                return false;
            }
        });

        mLayoutSimpleIdDesc = (LinearLayout) findViewById(R.id.nloginglobal_add_id_desc);
        // Whether the description is shown comes from the AppUtil check on each creation.
        if (!AppUtil.isAddIdDescriptionShown(mContext)) {
            mLayoutSimpleIdDesc.setVisibility(View.GONE);
        } else {
            mLayoutSimpleIdDesc.setVisibility(View.VISIBLE);
        }
        mTvSimpleIdDesc = (TextView) findViewById(R.id.nloginglobal_tv_add_id_desc);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "IsLoginActivityStarted" so that onRestoreInstanceState can bring back the
        // flag.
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
        super.onResume();
    }

    @Override
    public void onLoginEventDefaultHandlerForSignInActivity(final boolean isRemoteLoginProcess, final LoginType loginType, final String newLoginId, final LoginResult result) {
        super.onLoginEventDefaultHandlerForSignInActivity(isRemoteLoginProcess, loginType, newLoginId, result);
        if (result.isLoginSuccess()) {
            setResult(Activity.RESULT_OK);

            // For GET_TOKEN_NOCOOKIE logins the success handler is skipped and the activity simply
            // finishes; otherwise a ready handler takes over and finish is not called.
            if (!LoginType.GET_TOKEN_NOCOOKIE.equals(loginType)) {
                NLoginGlobalUIHandler successHandler = NLoginGlobalStatus.loginSuccessHandler;
                if (successHandler != null && successHandler.getReadyStatus()) {
                    NLoginGlobalStatus.loginSuccessHandler.run(mContext);
                    return;
                }
            }
            finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(final View clickedView) {
        // Only the login button is handled here; it submits the same way as the Done key.
        if (mBtnLogin == clickedView) {
            doAddId();
            return;
        }
    }

    @Override
    public void onClickForAddId(final String id, final String pw) {
        // Passes empty strings for the two values after the password, plus the fixed flags, and
        // reports through the base class connection callback.
        tryDoNormalLogin(id, pw, "", "", false, false, true, mNaverLoginConnectionCallBack);
    }
}
